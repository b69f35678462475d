/*
 * A single-line bold text field that shows one configuration entry's value and copies each edit
 * back into the form. The constructor fills the field from the binding and only then attaches
 * itself as TextWatcher, so the initial text triggers no write. After that, each change runs
 * afterTextChanged, which pushes the full text into the form's matching entries.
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

public class BoundEditText extends EditText implements TextWatcher {
	
private ConfigItem binding;
private ConfigItem item;

/**
 * item is the form whose entries receive the edits; binding supplies the starting value and the
 * key used to find those entries.
 */
public BoundEditText(ConfigItem item, Context context, ConfigItem binding, Boolean enabled) {
	super(context);
	this.item = item;
	this.binding = binding;
	
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.gravity = Gravity.LEFT;
	params.setMargins(0, 0, 0, 10);
	
	setLayoutParams(params);
	setTextColor(Color.BLACK);
	setMaxLines(1);
	setSingleLine(true);
	setLines(1);
	setEllipsize(TextUtils.TruncateAt.END);
	setTypeface(null, Typeface.BOLD);
	setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	setEnabled(enabled);
	setText(this.binding.getValue());
	addTextChangedListener(this);
}

public void afterTextChanged(Editable s) {
	// The write goes to every form entry whose key equals the binding's key, not to the binding
	// object itself.
	for (ConfigItem i : item.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			i.setValue(s.toString());
		}
	}
}

public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
}

public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
}
