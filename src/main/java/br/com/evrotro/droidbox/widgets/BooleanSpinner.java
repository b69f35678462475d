/*
 * A two-row dropdown that edits a yes/no setting through the item's true and false labels. The
 * constructor lays the widget out, binds the labels and selects the row for the item's flag. Each
 * selection then writes the chosen label's text into the owner's same-named child.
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

public class BooleanSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private ConfigItem setting;
	private ConfigItem owner;
	private String[] options;
	
	public BooleanSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, Boolean enable){
		super(act);
		setting = item;
		owner = ownerSetting;
		
		LinearLayout.LayoutParams spinner_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		spinner_params.gravity = Gravity.LEFT;
		spinner_params.setMargins(0, 0, 0, 10);
		this.setLayoutParams(spinner_params);
		this.setPadding(0, 0, 0, 0);
		this.setEnabled(enable);
		this.setOnItemSelectedListener(this);
		
		// Row 0 is the true label and row 1 the false one, and the flag check below relies on this
		// order.
		options = new String[2];
		options[0] = item.getTrueLabel();
		options[1] = item.getFalseLabel();
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act,
		        android.R.layout.simple_spinner_dropdown_item, options);
		this.setAdapter(adapter);
		
		if (Boolean.valueOf(item.getFlag())){
			this.setSelection(0);
		}
		else{
			this.setSelection(1);
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Every child whose name matches is written. What is stored is the label text itself, not
		// a true or false word.
		List<ConfigItem> constrained = owner.getChildren();
		for (ConfigItem k:constrained){
			if (k.getName().equals(setting.getName())){
				k.setValue(options[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
