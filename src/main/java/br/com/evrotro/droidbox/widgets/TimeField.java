/*
 * A single-line bold text field that starts with item's value. Every edit writes the full text to
 * each child of config whose key equals item's key.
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

public class TimeField extends EditText implements TextWatcher {

	private ConfigItem item;
	private ConfigItem config;	

	public TimeField(ConfigItem config, Context context, ConfigItem item, Boolean enabled, String hint) {
		super(context);
		
		this.config = config;
		this.item = item;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		layoutParams.gravity = Gravity.LEFT;
		
		int px = 10;
		// setMargins takes raw pixels, so the 10 is not scaled by screen density.
		layoutParams.setMargins(0, 0, 0, px);

		setLayoutParams(layoutParams);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		setSingleLine(true);
		setLines(1);
		setTextColor(Color.BLACK);
		setHint(hint);
		setTypeface(null, Typeface.BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		setEnabled(enabled);
		
		// The text is set before the listener is added, so the initial value is not written back.
		setText(this.item.getValue());
		
		addTextChangedListener(this);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// There is no break, so every child with a matching key gets the new text.
		for (ConfigItem e : config.getItems()) {
			if(e.getKey().equals(item.getKey())){
					e.setValue(s.toString());
			}
		}

	}

}
