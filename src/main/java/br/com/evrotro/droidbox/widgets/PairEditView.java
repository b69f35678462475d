/*
 * Two numeric fields edit a configuration value made of two parts joined by a separator. init
 * splits the stored value with the separator, which String.split treats as a regular expression,
 * and fills one field per part. It adds Upload and Download labels only when the split yields more
 * than one part. Both fields share this view as TextWatcher, and every edit rebuilds the whole
 * value from both fields.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class PairEditView extends LinearLayout implements TextWatcher {
	
private Context context;
private boolean enabled;
private ConfigItem binding;
private ConfigItem item;
private String separator;
/**
 * Holds the two EditText rows in order; afterTextChanged reads index 0 and 1.
 */
private List textFields;

public PairEditView(ConfigItem item, Context context, ConfigItem binding, Boolean enabled, String separator) {
	super(context);
	this.context = context;
	this.enabled = enabled;
	this.binding = binding;
	this.item = item;
	this.separator = separator;
	this.textFields = new ArrayList();
	init();
}

private void init() {
	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	setOrientation(LinearLayout.VERTICAL);
	setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
	
	String[] values =  binding.getValue().split(separator);
	for (int i = 0; i < 2; i++) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutTEXT = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		String text = "";
		
		if(i < values.length){
			text = values[i];
		}
		
		RelativeLayout fieldLayout = new RelativeLayout(context);
		EditText editText = new EditText(context);
		fieldLayout.setLayoutParams(layoutParams);
		
		if(values != null && values.length > 1){
			if(i == 0) {
				addView(new LabelTextView(context, "Upload"));
			}
			else {
				addView(new LabelTextView(context, "Download"));
			}
		}
		editText.setLayoutParams(layoutTEXT);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setEnabled(enabled);
		editText.setMaxLines(1);
		editText.setEllipsize(TextUtils.TruncateAt.END);
		// Lowercasing and removing every s strips a trailing s, e.g. "10S" becomes "10". The text
		// is set before the watcher is attached, so this writes nothing to the form.
		editText.setText(text.toLowerCase().replace("s", ""));
		editText.addTextChangedListener(this);
		
		fieldLayout.addView(editText, layoutTEXT);
		
		textFields.add(editText);
		
		addView(fieldLayout);
	}
	
}

public void afterTextChanged(Editable s) {
	for (ConfigItem i : item.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			String first = ((EditText) textFields.get(0)).getText().toString();
			String second = ((EditText) textFields.get(1)).getText().toString();
			// Both parts must be non-blank or the entry is cleared: with separator "/", "100" and
			// "200" give "100/200", while "100" and "" give an empty value.
			String value = (!first.trim().equalsIgnoreCase("") && !second.trim().equalsIgnoreCase("")?first + separator +second:"");
			i.setValue(value);
		}
	}
}

public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
}

public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
}
