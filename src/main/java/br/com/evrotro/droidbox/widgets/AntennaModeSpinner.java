/*
 * Drop-down for choosing an antenna mode among the comma-separated entries of the
 * "padrao_antena_mode" default, opening on the entry equal to the item's value ignoring case. Each
 * reported selection copies the chosen entry into every item of the group whose name equals the
 * edited item's name. If no entry matches, position 0 stays shown and the report from the first
 * layout writes modes[0] into those items.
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

public class AntennaModeSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private Boolean enabled;
   /**
    * Also backs the adapter, so a position reported by the spinner indexes it directly.
    */
   private String[] modes;
   /**
    * Holder of the items actually written on selection; item only supplies the name to match and
    * the starting value.
    */
   private ConfigItem group;

   public AntennaModeSpinner(ConfigItem group, MainActivity activity,ConfigItem item, Boolean enabled) {
      super(activity);
      this.activity = activity;
      this.item = item;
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
      modes = activity.getAppContext().getDefaults().get("padrao_antena_mode").split(",");
      setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,modes));
      for (int i=0;i<modes.length;i++) {
         if(modes[i].equalsIgnoreCase(item.getValue())){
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
            config.setValue(modes[position]);
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
