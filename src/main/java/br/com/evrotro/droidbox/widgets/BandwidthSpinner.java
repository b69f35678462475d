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

/**
 * Edits one half of a two-part value such as "10M/5M". Index 0 picks the first part and index 1
 * the second.
 */
public class BandwidthSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private int index;
   private Boolean enabled;
   private String[] bandwidths;
   private ConfigItem group;

   public BandwidthSpinner(ConfigItem group, MainActivity activity,ConfigItem item, int index, Boolean enabled) {
      super(activity);
      this.activity = activity;
      this.item = item;
      this.index = index;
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
      // Comma-separated choices from the app defaults.
      bandwidths = activity.getAppContext().getDefaults().get("padrao_bandwidth").split(",");
      setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,bandwidths));
      // the stored value holds two parts separated by "/", index picks one
      for (int i=0;i<bandwidths.length;i++) {
         // A missing part reads as "". With "10M/5M" and index 1, "5M" is matched
         // case-insensitively.
         if(bandwidths[i].equalsIgnoreCase((item.getValue() + "/").split("/", -1)[index])){
            setSelection(i);
            break;
         }
      }
      // The position shown now, which the first layout reports without any pick.
      setTag(getSelectedItemPosition());
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Only a pick of another position is stored, so an unlisted part stays as it is.
      if(Integer.valueOf(position).equals(getTag())) return;
      setTag(position);
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         // Rebuilds the value from item's current text. With "10M/5M", index 0 and choice "20M",
         // the result is "20M/5M". Parts after the second are dropped.
         String[] velocidades = (item.getValue() + "/").split("/", -1);
         velocidades[index] = bandwidths[position];
         if(config.getName().equals(item.getName()))
            config.setValue(velocidades[0]+"/"+velocidades[1]);
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
