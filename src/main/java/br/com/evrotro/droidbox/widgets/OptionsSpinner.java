/*
 * A dropdown over the option list supplied by the app context, editing one setting item. setup
 * lays out the widget, binds the list and preselects the row equal to the item's current value,
 * ignoring case. Each selection then writes the chosen option's text into every same-named child
 * of the owner item.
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

public class OptionsSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private MainActivity activity;
	private ConfigItem setting;
	private Boolean enabled = false;
	private String[] options;
	private ConfigItem owner;
	
	public OptionsSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item,Boolean enable){
		super(act);
		activity = act;
		setting = item;
		enabled = enable;
		owner = ownerSetting;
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
		
		options = activity.getAppContext().getOptions();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, options);
		this.setAdapter(adapter);
		
		// The first case-insensitive match wins. With no match the first row stays selected, and
		// the first layout's report writes that row back to the item.
		for(int a=0;a<options.length;a++){
			if (options[a].equalsIgnoreCase(setting.getValue())){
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
				// position indexes options, the same array the adapter shows, so the stored text
				// is exactly the row's text.
				k.setValue(options[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
