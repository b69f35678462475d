/*
 * A schedule editor offers a start and an end time field plus one checkbox per weekday, all
 * editing a single configuration value of the form "start-end,day,day". init splits the stored
 * value by comma, splits the first part by dash into the two times, and checks each day whose name
 * matches a later part, ignoring case. Text edits and checkbox changes run the same rebuild, which
 * writes the joined value to every form entry with the binding's key.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class ScheduleView extends LinearLayout implements TextWatcher, CompoundButton.OnCheckedChangeListener{
	/**
	 * A dash splits the time range; a comma splits the range from the day names.
	 */
	private String timeSeparator = "-";
private String listSeparator = ",";
private Context context;
private boolean enabled;
private ConfigItem binding;
private ConfigItem item;

private List timeFields;
private List dayBoxes;
/**
 * The order here fixes both the checkbox order and the order in which days are written back.
 */
private String[] dayNames = new String[] {
		"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
};

public ScheduleView(ConfigItem item, Context context, ConfigItem binding, Boolean enabled) {
	super(context);
	this.context = context;
	this.enabled = enabled;
	this.binding = binding;
	this.item = item;
	this.timeFields = new ArrayList();
	this.dayBoxes = new ArrayList();
	init();
}

private void init() {
	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	setOrientation(LinearLayout.VERTICAL);
	setBackgroundResource(R.drawable.linear_layout_corpo_checkbox);
	
	String[] array = binding.getValue().split(listSeparator);
	// For "08h00m00s-18h00m00s,mon,fri", array holds the range plus "mon" and "fri", and values
	// holds the two times; missing parts leave a field empty.
	String[] values =  array[0].split(timeSeparator);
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
		
		if(i == 0) {
			addView(new LabelTextView(context, context.getResources().getString(R.string.inicio)));
		}
		else {
			addView(new LabelTextView(context, context.getResources().getString(R.string.fim)));
		}
		editText.setLayoutParams(layoutTEXT);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setEnabled(enabled);
		editText.setText(text);
		editText.setMaxLines(1);
		editText.setEllipsize(TextUtils.TruncateAt.END);
		editText.setSingleLine(true);
		editText.setEllipsize(TextUtils.TruncateAt.END);
		editText.setLines(1);
		editText.setHint("00h00m00s");
		editText.addTextChangedListener(this);
		
		fieldLayout.addView(editText, layoutTEXT);
		
		timeFields.add(editText);
		 
		addView(fieldLayout);
	}
	
	for (int j = 0; j < 7; j++) {
		CheckBox checkBox = new CheckBox(context);
		checkBox.setText(dayNames[j]);
		checkBox.setChecked(false);
		checkBox.setEnabled(enabled);
		// The listener is set before setChecked(true), so onCheckedChanged fires during setup. Its
		// check that dayBoxes holds seven boxes skips those calls, since each box joins the list
		// only after its own checks.
		checkBox.setOnCheckedChangeListener(this);
		for (int k = 1; k < array.length; k++) {
			if(dayNames[j].toLowerCase().equalsIgnoreCase(array[k])){
				checkBox.setChecked(true);
				break;
			}
		}
		dayBoxes.add(checkBox);
		addView(checkBox);
	}
	
}
	
public void afterTextChanged(Editable s) {

	for (ConfigItem i : item.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			int emptyFields = 0;
			String value = "";
			for (EditText e : (List<EditText>) timeFields) {
				// Each time is followed by a dash, and one trailing dash is trimmed below; an
				// empty time still leaves its dash, e.g. start "08h" with an empty end gives
				// "08h-" before the comma.
				value += e.getText().toString() + timeSeparator;
				if(e.getText().toString().equalsIgnoreCase("")) {
					emptyFields++;
				}
			}
			
			// When both times are empty, the range slot stays empty, e.g. ",mon,fri", so the
			// reader still finds the days after it.
			if(emptyFields == 2) {
				value = listSeparator;
			}
			else {
				value = value.substring(0, value.length() - 1) + listSeparator;
			}
			
			int j = 0;
			for (CheckBox checkBox : (List<CheckBox>) dayBoxes) {
				if(checkBox.isChecked()) {
					value += dayNames[j].toLowerCase() + listSeparator;
				}
				j++;
			}
			// Strips the final comma: times "08h00m00s" and "18h00m00s" with Mon and Fri checked
			// give "08h00m00s-18h00m00s,mon,fri", and all fields empty with no days give "".
			if(value.length() > 0){
				i.setValue(value.substring(0, value.length() - 1));
			}
			else {
				i.setValue("");
			}
		}
	}
}

public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
}

public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	for (ConfigItem i : item.getItems()) {
		// This is the same rebuild as afterTextChanged, limited to when all seven boxes exist.
		if(i.getKey().equals(binding.getKey()) && dayBoxes.size() >= 7){
			int emptyFields = 0;
			String value = "";
			for (EditText e : (List<EditText>) timeFields) {
				value += e.getText().toString() + timeSeparator;
				if(e.getText().toString().equalsIgnoreCase("")) {
					emptyFields++;
				}
			}
			
			if(emptyFields == 2) {
				value = listSeparator;
			}
			else {
				value = value.substring(0, value.length() - 1) + listSeparator;
			}
			
			int j = 0;
			for (CheckBox checkBox : (List<CheckBox>) dayBoxes) {
				if(checkBox.isChecked()) {
					value += dayNames[j].toLowerCase() + listSeparator;
				}
				j++;
			}
			if(value.length() > 0){
				i.setValue(value.substring(0, value.length() - 1));
			}
			else {
				i.setValue("");
			}
		}
	}
}

public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
}
