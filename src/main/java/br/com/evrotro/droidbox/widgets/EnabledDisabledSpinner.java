/*
 * Two-entry drop-down offering the "padrao_nome_enabled" and "padrao_nome_disabled" names. It
 * opens on the enabled entry only when the item's value equals that name ignoring case. Any other
 * value opens on the disabled entry, and the first layout's report then writes the disabled name
 * into the same-named group items, just as every later pick writes its name.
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

public class EnabledDisabledSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

   private MainActivity activity;
   private ConfigItem item;
   private ConfigItem group;

   public EnabledDisabledSpinner(ConfigItem group, MainActivity activity,ConfigItem item, Boolean enabled) {
      super(activity);
      this.activity = activity;
      this.item = item;
      this.group = group;
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      p.gravity = Gravity.LEFT;
      p.setMargins(0,0,0,10);
      setLayoutParams(p);
      setPadding(0, 0, 0, 0);
      setEnabled(enabled);
      setOnItemSelectedListener(this);
      setAdapter(new ArrayAdapter(activity,android.R.layout.simple_spinner_dropdown_item,getPadraoEnabledDisabled()));
      if(item.getValue().equalsIgnoreCase(activity.getAppContext().getDefaults().get("padrao_nome_enabled")))
         setSelection(0);
      else
         setSelection(1);
   }

   /**
    * Reads both defaults into a new array on each call. Index 0 is enabled and 1 is disabled, the
    * order that both the adapter and onItemSelected rely on.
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
            // Position is 0 or 1 here, so picking the second row stores the disabled name.
            config.setValue(getPadraoEnabledDisabled()[position]);
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
