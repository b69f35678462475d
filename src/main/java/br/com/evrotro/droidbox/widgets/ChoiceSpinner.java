/*
 * A dropdown for a setting item that offers a given list of values plus a trailing "all" row. The
 * constructor stores the inputs and calls setup. setup builds the row array, binds it to an
 * adapter and preselects the row matching the item's current value. Later selections write that
 * row's text into the owner's same-named child.
 */
package br.com.evrotro.droidbox.widgets;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.evrotro.droidbox.mains.MainActivity;

import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.List;

public class ChoiceSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private MainActivity activity;
	private ConfigItem setting;
	private ConfigItem container;
	private String[] choices;
	private String[] values;
	private Boolean enabled = false;
	
	public ChoiceSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, String[] values, Boolean enable){
		super(act);
		
		// A null or empty list becomes a single blank entry, so the spinner still has rows: a
		// blank row followed by "all".
		if (values == null || (values != null && values.length == 0)){
			values = new String[]{""};
		}
		
		activity = act;
		setting = item;
		choices = values;
		enabled = enable;
		container = ownerSetting;
		setup();
	}
	
	private void setup(){
		
		LinearLayout.LayoutParams spinner_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		spinner_params.gravity = Gravity.LEFT;
		spinner_params.setMargins(0, 0, 0, 10);
		this.setLayoutParams(spinner_params);
		this.setPadding(0, 0, 0, 0);
		this.setEnabled(enabled);
		this.setOnItemSelectedListener(this);
		
		// The array is one longer than choices, so choices {"a","b"} become {"a","b","all"};
		// onItemSelected indexes this array.
		values = new String[choices.length+1];
		
		for (int a=0;a<values.length;a++){
			if (a < choices.length){
				values[a] = choices[a];
			}
			else{
				values[a] = "all";
			}
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, values);
		this.setAdapter(adapter);
		
		// Matching ignores case and stops at the first hit. With no match the spinner stays on its
		// first row.
		for(int a=0;a<values.length;a++){
			if (values[a].equalsIgnoreCase(setting.getValue())){
				this.setSelection(a);
				break;
			}
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<ConfigItem> constrained = container.getChildren();
		for (ConfigItem k:constrained){
			if (k.getName().equals(setting.getName())){
				k.setValue(values[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
