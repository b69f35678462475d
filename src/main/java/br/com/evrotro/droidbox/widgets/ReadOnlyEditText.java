/*
 * Disabled single-line field showing an item's value in bold black 15sp, cut with an ellipsis when
 * too long. Its TextWatcher still copies any later text change, such as a setText call, into the
 * group items named like the edited item.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.Iterator;
import java.util.List;

public class ReadOnlyEditText extends EditText implements TextWatcher {

   private ConfigItem group;
   private ConfigItem item;

   public ReadOnlyEditText(ConfigItem group, Context context,ConfigItem item) {
      super(context);
      this.group = group;
      this.item = item;
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      p.gravity = Gravity.LEFT;
      p.setMargins(0,0,0,10);
      setLayoutParams(p);
      setMaxLines(1);
      setSingleLine(true);
      setEllipsize(TextUtils.TruncateAt.END);
      setLines(1);
      setTextColor(Color.BLACK);
      setTypeface(null, Typeface.BOLD);
      setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
      // Disabled, so it takes no focus or typing.
      setEnabled(false);
      setText(this.item.getValue());
      // Registered after the initial setText, so showing the stored value does not write it back.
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
            // The whole current text replaces each matching item's value.
            config.setValue(s.toString());
         }
      }
   }
}
