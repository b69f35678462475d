/*
 * Vertical list of check boxes, one per option, for editing a comma-separated multi-choice value.
 * The constructor adds every box unchecked, then checks those whose option appears in the stored
 * value ignoring case. Each check change rebuilds the value from all checked boxes and writes it
 * into the group items named like the edited item. Boxes live in a HashMap keyed by option text,
 * so the rebuilt order follows map iteration rather than option order.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckBoxListLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener{

   private String[] options;
   /**
    * Option text to its CheckBox; two equal option texts keep only the later box here, though both
    * are added as views.
    */
   private Map checkBoxes;
   private ConfigItem group;
   private ConfigItem selectedItem;
   private String separator = ",";

   public CheckBoxListLayout(ConfigItem group, Context context,ConfigItem item,String[] itens, Boolean enabled) {
      super(context);
      if(itens==null||(itens!=null&&itens.length==0))
         itens = new String[]{""};

      selectedItem = item;
      this.group = group;
      options = itens;
      checkBoxes = new HashMap();

      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      p.gravity = Gravity.LEFT;
      setLayoutParams(p);
      setOrientation(LinearLayout.VERTICAL);
      setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
      options = itens;
      for(int i=0;i<options.length;i++) {
         CheckBox checkBox = new CheckBox(context);
         checkBox.setText(options[i]);
         checkBox.setEnabled(enabled);
         checkBox.setOnCheckedChangeListener(this);
         // Boxes start unchecked, so this fires no change. Only the later setChecked(true) calls
         // reach onCheckedChanged, and each one rewrites the value from the boxes checked so far.
         checkBox.setChecked(false);
         checkBoxes.put(options[i],checkBox);
         addView(checkBox);
      }
      // check the boxes named in the stored comma separated value
      String[] selectedItens = item.getValue().split(",");
      Set keys = checkBoxes.keySet();
      for (Iterator i = keys.iterator(); i.hasNext();){
         String option = (String) i.next();

         for (int j = 0; j < selectedItens.length; j++) {
            if(option.equalsIgnoreCase(selectedItens[j])) {
               ((CheckBox)checkBoxes.get(option)).setChecked(true);
            }
         }
      }

   }


   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         if(config.getName().equals(selectedItem.getName())){
            // With boxes a and c checked and visited in that order, valor grows to "a,c," before
            // the last character is cut.
            String valor = "";
            Set keys = checkBoxes.keySet();
            for (Iterator j = keys.iterator(); j.hasNext();){
               String option = (String) j.next();
               if(((CheckBox)checkBoxes.get(option)).isChecked())
                  valor+=option+separator;
            }
            // drop the trailing separator
            if(!"".equalsIgnoreCase(valor))
               config.setValue(valor.substring(0,valor.length()-1));
            else
               config.setValue("");
         }
      }
   }
}
