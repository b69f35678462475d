/*
 * A text field paired with a pick list lets the user either type a value or press the button to
 * fill the field from the options. Three views share one RelativeLayout: the text field, a
 * zero-sized spinner and an image button, with the spinner and button placed at the field's
 * bottom-right corner. A button press sets selecting and opens the spinner's list; the pick writes
 * the option into the field, and the spinner is reset to position 0. The field's watcher then
 * copies the text to every form entry with the binding's key, and typed edits take that same path.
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

public class ComboFieldView extends LinearLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener{
	
private String[] options;
private Spinner spinner;
private EditText textField;

private boolean enabled;
private Context context;
private ConfigItem binding;
private ConfigItem form;
/**
 * True only between a button press and the next selection callback; selection callbacks that
 * arrive while it is false, such as those from the setup selections, change nothing.
 */
private boolean selecting = false;

public ComboFieldView(ConfigItem item, Context context, ConfigItem binding, String[] options, Boolean enabled) {
	super(context);
	// A null or empty option list becomes a single empty option, so the adapter and the reset to
	// position 0 always have an item.
	if(options == null || (options != null && options.length == 0)) {
		options = new String[] { "" };
	}
	this.context = context;
	this.enabled = enabled;
	this.form = item;
	this.binding = binding;
	this.options = options;
	init();
}

private void init() {
	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	setOrientation(LinearLayout.VERTICAL);
	setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);

	
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	RelativeLayout.LayoutParams layoutButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	RelativeLayout.LayoutParams layoutTEXT = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	// Zero width and height keep the spinner from being drawn while performClick can still open
	// its list.
	RelativeLayout.LayoutParams layoutSPINNER = new RelativeLayout.LayoutParams(0, 0);
	layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	layoutTEXT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	
	String text = binding.getValue();
	
	RelativeLayout fieldLayout = new RelativeLayout(context);
	spinner = new Spinner(context) {
		// A pick of the option already selected fires no callback by itself, so it is passed on here.
		public void setSelection(int position) {
			boolean same = position == getSelectedItemPosition();
			super.setSelection(position);
			if(same && getOnItemSelectedListener() != null) getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	};
	textField = new EditText(context);
	ImageButton button = new ImageButton(context);
	fieldLayout.setLayoutParams(layoutParams);
	textField.setText(text);
	textField.setLayoutParams(layoutTEXT);
	textField.setEnabled(enabled);
	textField.setMaxLines(1);
	textField.setSingleLine(true);
	textField.setLines(1);
	textField.setId(NetworkUtils.generateId());
	textField.setEllipsize(TextUtils.TruncateAt.END);
	
	fieldLayout.addView(textField, layoutTEXT);
	
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, options);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
	layoutSPINNER.addRule(RelativeLayout.ALIGN_BOTTOM, textField.getId());
	layoutSPINNER.addRule(RelativeLayout.ALIGN_RIGHT, textField.getId());
	
	spinner.setAdapter(adapter);
	spinner.setLayoutParams(layoutSPINNER);
	spinner.setEnabled(enabled);
	spinner.setVisibility(VISIBLE);
	// The spinner starts at position 0; the loop below moves it to the option that matches the
	// stored value, compared without case, if there is one.
	spinner.setSelection(0);
	fieldLayout.addView(spinner, layoutSPINNER);
	
	layoutButton.addRule(RelativeLayout.ALIGN_BOTTOM, textField.getId());
	layoutButton.addRule(RelativeLayout.ALIGN_RIGHT, textField.getId());
	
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
			spinner.setSelection(j);
			break;
		}
	}
	
	
	// Listeners are attached after the text and selection are set, so building the view writes
	// nothing to the form.
	button.setOnClickListener(this);
	textField.addTextChangedListener(this);
	spinner.setOnItemSelectedListener(this);
	
	addView(fieldLayout);
	
}
	
public void afterTextChanged(Editable s) {
	for (ConfigItem i : form.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			// Every entry whose key matches gets the value, so duplicates of the key stay equal.
			i.setValue(textField.getText().toString());
		}
	}
}

public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
}

public void onClick(View v) {
	selecting = true;
	// performClick opens the spinner's list as if the zero-sized spinner had been tapped.
	spinner.performClick();
}

public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	if(selecting){
		textField.setText(options[pos]);
		// Resetting to position 0 lets the same option be picked again as a real change. The
		// flag is cleared first, so the reset's own callback is ignored.
		selecting = false;
		spinner.setSelection(0);
	}
	
}

public void onNothingSelected(AdapterView<?> parent) {
	
}

public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
}
