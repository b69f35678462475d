/*
 * Number-input single-line field that edits an item's value as an integer. It opens on the value
 * parsed as an int, or on "0" when parsing fails, and copies each later text change into every
 * group item named like the edited item.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.Iterator;
import java.util.List;

public class ValueEditText extends EditText implements TextWatcher {

   private ConfigItem group;
   private ConfigItem item;

   public ValueEditText(ConfigItem group, Context context,ConfigItem item,Boolean enabled) {
      super(context);
      this.group = group;
      this.item = item;
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      p.gravity = Gravity.LEFT;
      p.setMargins(0,0,0,10);
      setLayoutParams(p);
      // The number class without sign or decimal flags accepts digits only.
      setInputType(InputType.TYPE_CLASS_NUMBER);
      setMaxLines(1);
      setEllipsize(TextUtils.TruncateAt.END);
      setSingleLine(true);
      setLines(1);
      setTextColor(Color.BLACK);
      setTypeface(null, Typeface.BOLD);
      setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
      setEnabled(enabled);
      try {
         // Parsing normalises the shown text: "007" shows as "7", while "12a", null, or
         // "3000000000" (beyond int range) show "0".
         setText(""+Integer.valueOf(this.item.getValue()));
      } catch (Exception e) {
         setText("0");
      }
      // Added after setText, so the normalised starting text is not written back; the item keeps
      // "007" until the user edits.
      addTextChangedListener(this);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      List configs = group.getItems();
      for (Iterator i = configs.iterator(); i.hasNext();) {
         ConfigItem config = (ConfigItem) i.next();
         if(config.getName().equals(item.getName())){
            // The raw text is stored, so clearing the field stores an empty string.
            config.setValue(s.toString());
         }
      }
   }
}
