/*
 * Builds one spinner per part of the item's value, all offering the same options. When there are
 * two or more parts, each spinner is preceded by an Upload or Download label. One listener serves
 * every spinner, tells them apart by the AdapterView it receives, and uses each spinner's tag to
 * skip reports that repeat its last position. Null or empty options become a single blank option.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One spinner per part of the stored value. Any pick rewrites the matching group items as
 * every spinner's choice joined by separator, in creation order.
 */
public class SpinnerListLayout extends LinearLayout implements AdapterView.OnItemSelectedListener {

   private String[] options;
   private List spinners;
   private ConfigItem group;
   private ConfigItem valueItem;
   /**
    * Kept for building the labels and spinners in buildSpinners.
    */
   private Context context;
   private boolean enabled;
   /**
    * Used as a regular expression when splitting the value and as literal text when joining it
    * back.
    */
   private String separator;

   public SpinnerListLayout(ConfigItem group, Context context,ConfigItem item,String[] itens, String separator,Boolean enabled) {
      super(context);
      if(itens==null||(itens!=null&&itens.length==0))
         itens = new String[]{""};
      this.context = context;
      this.enabled = enabled;
      valueItem = item;
      this.separator = separator;
      this.group = group;
      options = itens;
      spinners = new ArrayList();
      buildSpinners();

   }

   private void buildSpinners() {
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      setLayoutParams(p);
      setOrientation(LinearLayout.VERTICAL);
      setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
      // one spinner per stored value; with several values they are labelled upload/download
      String[] spinnerValues = valueItem.getValue().split(separator);
      // An empty value splits into one blank part, giving a single unlabelled spinner whose
      // first-layout report stores options[0].
      for (int i=0;i<spinnerValues.length;i++) {
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         lp.setMargins(0, 0, 0, 0);
         String valor = spinnerValues[i];
         Spinner spinner = new Spinner(context);
         if(spinnerValues!=null&&spinnerValues.length>1){
            // The first part is labelled Upload and every later one Download, so three parts give
            // Upload, Download, Download.
            if(i==0)
               addView(new LabelTextView(context,"Upload"));
            else
               addView(new LabelTextView(context,"Download"));
         }
         ArrayAdapter<String> adapter;
         adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,options);
         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         spinner.setAdapter(adapter);
         spinner.setLayoutParams(lp);
         spinner.setEnabled(this.enabled);
         spinner.setVisibility(View.VISIBLE);
         // An unlisted part leaves position 0 shown with tag 0, so nothing is written until some
         // spinner changes.
         for (int j=0;j<options.length;j++) {
            if(options[j].equalsIgnoreCase(valor)){
               spinner.setSelection(j);
               break;
            }
         }
         // The position shown now, which the first layout reports without any pick. A blank part,
         // as a new record has, takes the shown option.
         if(!"".equals(valor)) spinner.setTag(spinner.getSelectedItemPosition());
         spinner.setOnItemSelectedListener(this);
         spinners.add(spinner);
         addView(spinner);
      }
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Only a pick of another position rewrites the value, so unlisted parts stay as they are.
      if(Integer.valueOf(position).equals(parent.getTag())) return;
      // parent is the spinner that fired, since the listener is shared by all spinners.
      parent.setTag(position);
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         if(config.getName().equals(valueItem.getName())){
            String selecionadosCSV = "";
            // Every spinner's shown option is read, so after any pick an unlisted part is replaced
            // too. With separator "/", value "10M/xx" and options {5M,10M}, picking 5M on the
            // first spinner stores "5M/5M".
            for (Iterator j = spinners.iterator(); j.hasNext();) {
               Spinner sp =  (Spinner) j.next();
               selecionadosCSV+=options[sp.getSelectedItemPosition()]+separator;
            }
            // Cuts one character, which removes the trailing separator when the separator is a
            // single character; for example, "5M/10M/" becomes "5M/10M".
            config.setValue(selecionadosCSV.substring(0,selecionadosCSV.length()-1));
         }
      }

   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
