/*
 * A single-choice dropdown over a given value list that can append "none", "all" or both as extra
 * rows. setup builds the row array from the two flags, binds it and preselects the row matching
 * the item's current value. Each selection writes that row's text into the owner's same-named
 * child.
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

public class OptionalChoiceSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private MainActivity activity;
	private ConfigItem setting;
	private ConfigItem owner;
	private String[] values;
	private Boolean enabled = false;
	private String[] items;
	private boolean addNone = false;
	private boolean addAll = false;
	
	public OptionalChoiceSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, String[] vals, Boolean enable,boolean addNone,boolean addAll){
		super(act);
		
		// A null or empty list becomes one blank entry, so the spinner has at least one row.
		if (vals == null || (vals != null && vals.length == 0)){
			vals = new String[]{""};
		}
		
		this.addAll = addAll;
		this.addNone = addNone;
		activity = act;
		setting = item;
		enabled = enable;
		owner = ownerSetting;
		values = vals;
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
		
		// addAll and addNone decide which extra rows are appended.
		if (addAll == true && addNone == false){
			// One extra slot for "all", so values {"a","b"} become {"a","b","all"}.
			items = new String[values.length+1];
			for (int a=0;a<items.length;a++){
				if (a < values.length){
					items[a] = values[a];
				}
				else{
					items[a] = "all";
				}
			}
		}
		else if (addNone == true && addAll == false){
			// One extra slot for "none", so values {"a","b"} become {"a","b","none"}.
			items = new String[values.length+1];
			for (int a=0;a<items.length;a++){
				if (a < values.length){
					items[a] = values[a];
				}
				else{
					items[a] = "none";
				}
			}
		}
		else if (addNone == true && addAll == true){
			// Two extra slots, "none" first and then "all", so {"a","b"} becomes
			// {"a","b","none","all"}.
			items = new String[values.length+2];
			for (int a=0;a<items.length;a++){
				if (a < values.length){
					items[a] = values[a];
				}
				else if (a == values.length){
					items[a] = "none";
				}
				else if (a == values.length+1){
					items[a] = "all";
				}
			}
		}
		else{
			// With neither flag set, the given array itself backs the adapter and no rows are
			// added.
			items = values;
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, items);
		this.setAdapter(adapter);
		
		// Case is ignored and the first match wins, so a stored "ALL" selects the appended "all"
		// row. With no match the first row stays selected.
		for(int a=0;a<items.length;a++){
			if (items[a].equalsIgnoreCase(setting.getValue())){
				this.setSelection(a);
				break;
			}
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<ConfigItem> constrained = owner.getChildren();
		for (ConfigItem k:constrained){
			if (k.getName().equals(setting.getName())){
				// position indexes items, the same array the adapter shows, so the extra rows write
				// their literal text.
				k.setValue(items[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
