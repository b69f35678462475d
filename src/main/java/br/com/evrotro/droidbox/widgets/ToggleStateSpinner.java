/*
 * Two-entry drop-down of the enabled and disabled default names, driven by the item's flag instead
 * of its text. A flag that Boolean.valueOf reads as true opens on the disabled entry; otherwise it
 * opens on the enabled one. A pick stores item.formatFlag(true) for the disabled entry and
 * formatFlag(false) for the enabled one in every group item named like the edited item.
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

public class ToggleStateSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private ConfigItem group;

   public ToggleStateSpinner(ConfigItem group, MainActivity activity,ConfigItem item, Boolean enabled) {
      super(activity);
      this.activity = activity;
      this.group = group;
      this.item = item;
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      p.gravity = Gravity.LEFT;
      p.setMargins(0,0,0,10);
      setLayoutParams(p);
      setPadding(0, 0, 0, 0);
      setEnabled(enabled);
      setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,getPadraoEnabledDisabled()));
      setOnItemSelectedListener(this);
      // a true flag selects the second ("disabled") entry
      if(Boolean.valueOf(item.getFlag()))
         setSelection(1);
      else
         setSelection(0);
   }

   /**
    * Builds a new two-entry array on each call, enabled first, matching the adapter's rows.
    */
   private String[] getPadraoEnabledDisabled() {
      String[] resposta = new String[2];
      resposta[0] = activity.getAppContext().getDefaults().get("padrao_nome_enabled");
      resposta[1] = activity.getAppContext().getDefaults().get("padrao_nome_disabled");
      return resposta;
   }
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         if(config.getName().equals(item.getName())){
            // A picked name equal to the enabled default means flag false, so with distinct names
            // position 1 gives formatFlag(true). If both defaults hold the same text, either
            // position stores formatFlag(false).
            if (activity.getAppContext().getDefaults().get("padrao_nome_enabled").equals(getPadraoEnabledDisabled()[position])){
               config.setValue(item.formatFlag(false));
            }
            else{
               config.setValue(item.formatFlag(true));
            }
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
