/*
 * Drop-down over caller-given options, optionally followed by an extra "none" entry. It opens on
 * the entry equal to the item's value ignoring case and writes each picked entry into every group
 * item named like the edited item. Both constructors turn null or empty options into one blank
 * option and then call initSpinner; only the second can switch on the extra entry. When nothing
 * matches, position 0 stays shown and the first layout's report stores that entry.
 */
package br.com.evrotro.droidbox.widgets;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.mains.MainActivity;

import java.util.Iterator;
import java.util.List;

public class OptionSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private ConfigItem group;
   private Boolean enabled;
   private String[] options;
   /**
    * What the adapter shows and what positions index. With addNone, {a,b} becomes {a,b,none};
    * without it, this is the options array itself.
    */
   private String[] displayOptions;
   private boolean addNone = false;

   public OptionSpinner(ConfigItem group, MainActivity activity, ConfigItem item,String[] options, Boolean enabled) {
      super(activity);
      String[] itens = options;
      if(itens==null||(itens!=null&&itens.length==0))
         itens = new String[]{""};
      this.activity = activity;
      this.item = item;
      this.options = itens;
      this.enabled = enabled;
      this.group = group;
      initSpinner();
   }

    /**
     * addNone must be assigned before initSpinner runs, since initSpinner reads it to size
     * displayOptions.
     */
    public OptionSpinner(ConfigItem group, MainActivity activity, ConfigItem item,String[] options, Boolean enabled, boolean addNone) {
        super(activity);
        String[] itens = options;
        if(itens==null||(itens!=null&&itens.length==0))
            itens = new String[]{""};
        this.addNone = addNone;
        this.activity = activity;
        this.item = item;
        this.options = itens;
        this.enabled = enabled;
        this.group = group;
        initSpinner();
    }

   private void initSpinner() {
       LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       p.gravity = Gravity.LEFT;
       p.setMargins(0,0,0,10);
       setLayoutParams(p);
       setPadding(0, 0, 0, 0);
       setEnabled(enabled);
       setOnItemSelectedListener(this);
       // optionally append a trailing "none" entry
       if(addNone) {
           // One slot more than options, so only the last index falls past options.length and
           // receives "none".
           displayOptions = new String[this.options.length+1];
           for (int i=0;i<displayOptions.length;i++) {
              if(i<options.length) {
                  displayOptions[i] = options[i];
              }
              else {
                  displayOptions[i] = "none";
              }
           }
       }
       else {
           displayOptions = this.options;
       }
       setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,displayOptions));
       // Matching runs over displayOptions, so a stored "NONE" selects the extra entry when it
       // exists.
       for (int i=0;i<displayOptions.length;i++) {
         if(displayOptions[i].equalsIgnoreCase(item.getValue())){
            setSelection(i);
            break;
         }
      }
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         if(config.getName().equals(item.getName())){
            // Picking the extra entry stores the lowercase text "none".
            config.setValue(displayOptions[position]);
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
