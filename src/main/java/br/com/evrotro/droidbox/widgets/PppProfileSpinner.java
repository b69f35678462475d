/*
 * Drop-down listing the comma-separated "padrao_ppp_profile_default_no_yes" default, opening on
 * the entry equal to the item's value ignoring case. Each reported selection, including the first
 * layout's report of the shown entry, writes that entry into every group item named like the
 * edited item.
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

public class PppProfileSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private ConfigItem group;
   private Boolean enabled;
   /**
    * Set in initSpinner and also backing the adapter, so reported positions index it directly.
    */
   private String[] options;

   public PppProfileSpinner(ConfigItem group, MainActivity activity, ConfigItem item, Boolean enabled) {
      super(activity);
      this.activity = activity;
      this.item = item;
      this.group = group;
      this.enabled = enabled;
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
      // split drops trailing empty strings, so "a,b," yields two entries.
      options = activity.getAppContext().getDefaults().get("padrao_ppp_profile_default_no_yes").split(",");
      setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,options));
      for (int i=0;i<options.length;i++) {
         // With no case-insensitive match, the spinner stays on position 0.
         if(options[i].equalsIgnoreCase(item.getValue())){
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
            // Every item sharing the name is updated, not only the first.
            config.setValue(options[position]);
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
