/*
 * Two rows, each a text field with a pick list, edit a configuration value made of two parts
 * joined by a separator. init splits the stored value and builds each row from a text field, a
 * zero-sized spinner and a button. The outer view watches both fields and writes the joined value
 * to every form entry with the binding's key. Each row's button and spinner are served by a
 * separate instance from the private constructor, which holds only that row's spinner, field and
 * options. A pick sets the row's text, which reaches the outer watcher like a typed edit.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitFieldView extends LinearLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener{
	
private String[] options;
private Spinner spinner;
private EditText textField;

private boolean enabled;
private String separator;
private Context context;
private ConfigItem binding;
private ConfigItem form;
/**
 * Used only in the per-row listener instances: a button press flips it, and the next selection
 * callback clears it after copying the option.
 */
private boolean selecting = false;
/**
 * Holds the two row text fields in order, filled only in the outer instance; afterTextChanged
 * reads index 0 and 1.
 */
private List textFields;

// Listener for a single text field and its spinner
private SplitFieldView(ConfigItem item, Context context, Spinner spinner, EditText text, String[] options) {
	super(context);
	this.context = context;
	this.textField = text;
	this.form = item;
	this.spinner = spinner;
	this.options = options;
}

public SplitFieldView(ConfigItem item, Context context, ConfigItem binding, String[] options, Boolean enabled, String separator) {
	super(context);
	// A null or empty option list becomes one empty option, so each spinner's adapter has an item.
	if(options == null || (options != null && options.length == 0)) {
		options = new String[] { "" };
	}
	this.context = context;
	this.enabled = enabled;
	this.form = item;
	this.binding = binding;
	this.textFields = new ArrayList();
	this.separator = separator;
	this.options = options;
	init();
}

private void init() {
	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	setOrientation(LinearLayout.VERTICAL);
	setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
	
	// String.split treats the separator as a regular expression; a value with fewer than two parts
	// leaves the later fields empty and shows no Upload or Download labels.
	String[] values =  binding.getValue().split(separator);
	for (int i = 0; i < 2; i++) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutTEXT = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutSPINNER = new RelativeLayout.LayoutParams(0, 0);
		layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		String text = "";
		
		if(i < values.length){
			text = values[i];
		}
		
		RelativeLayout fieldLayout = new RelativeLayout(context);
		Spinner spinner = new Spinner(context) {
			// A pick of the option already selected fires no callback by itself, so it is passed on here.
			public void setSelection(int position) {
				boolean same = position == getSelectedItemPosition();
				super.setSelection(position);
				if(same && getOnItemSelectedListener() != null) getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
			}
		};
		EditText text4spinner = new EditText(context);
		ImageButton button = new ImageButton(context);
		fieldLayout.setLayoutParams(layoutParams);
		
		if(values != null && values.length > 1){
			if(i == 0) {
				addView(new LabelTextView(context, "Upload"));
			}
			else {
				addView(new LabelTextView(context, "Download"));
			}
		}
		text4spinner.setText(text);
		text4spinner.setLayoutParams(layoutTEXT);
		text4spinner.setEnabled(enabled);
		text4spinner.setMaxLines(1);
		text4spinner.setSingleLine(true);
		text4spinner.setLines(1);
		text4spinner.setEllipsize(TextUtils.TruncateAt.END);
		text4spinner.setId(NetworkUtils.generateId());
		text4spinner.addTextChangedListener(this);
		textFields.add(text4spinner);
		
		fieldLayout.addView(text4spinner, layoutTEXT);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		layoutSPINNER.addRule(RelativeLayout.ALIGN_BOTTOM, text4spinner.getId());
		layoutSPINNER.addRule(RelativeLayout.ALIGN_RIGHT, text4spinner.getId());
		
		spinner.setAdapter(adapter);
		spinner.setLayoutParams(layoutSPINNER);
		spinner.setEnabled(enabled);
		spinner.setVisibility(VISIBLE);
		fieldLayout.addView(spinner, layoutSPINNER);
		
		layoutButton.addRule(RelativeLayout.ALIGN_BOTTOM, text4spinner.getId());
		layoutButton.addRule(RelativeLayout.ALIGN_RIGHT, text4spinner.getId());
		
		button.setImageResource(R.drawable.spinner_option);
		button.setLayoutParams(layoutButton);
		if(enabled){
			button.setVisibility(VISIBLE);
		}
		else {
			button.setVisibility(INVISIBLE);
		}
		fieldLayout.addView(button, layoutButton);
		
		for (int j = 0; j < options.length; j++) {
			if(options[j].equalsIgnoreCase(text)){
				// The setSelection override cannot fire here, because the listener is attached
				// only afterwards.
				spinner.setSelection(j);
				break;
			}
		}
		// The listener instance is never added to the layout; it keeps this row's spinner and
		// field, so its callbacks touch only this row.
		SplitFieldView listener = new SplitFieldView(form, context, spinner, text4spinner, options);
		
		button.setOnClickListener(listener);
		spinner.setOnItemSelectedListener(listener);
		
		addView(fieldLayout);
	}
	
}

public void afterTextChanged(Editable s) {
	for (ConfigItem i : form.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			String first = ((EditText) textFields.get(0)).getText().toString();
			String second = ((EditText) textFields.get(1)).getText().toString();
			
			// "Unlimited", in any case, is stored as 0: with separator "/", "Unlimited" and "512"
			// give "0/512"; if either part is blank, the entry is cleared.
			first = first.equalsIgnoreCase("unlimited") ? "0" : first;
			second = second.equalsIgnoreCase("unlimited") ? "0" : second;
			
			String value = (!first.trim().equalsIgnoreCase("") && !second.trim().equalsIgnoreCase("")?first + separator +second:"");
			i.setValue(value);
		}
	}
}

public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
}

public void onClick(View v) {
	// Toggled rather than set, so a second press with no selection in between turns it off again.
	selecting = !selecting;
	spinner.performClick();
}

public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	if(selecting){
		// setText fires the outer view's watcher on this field, which writes the joined value to
		// the form.
		textField.setText(options[pos]);
		selecting = false;
	}
	
}

public void onNothingSelected(AdapterView<?> parent) {
	
}

public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
}
