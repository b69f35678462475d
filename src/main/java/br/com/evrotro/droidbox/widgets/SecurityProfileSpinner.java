/*
 * A dropdown of security profile modes for a setting item, read from the app defaults as one
 * comma-separated string under a fixed key. setup splits the string into rows, binds them and
 * preselects the row matching the item's current value. Every selection writes the chosen text
 * into each same-named child of the owner item.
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

public class SecurityProfileSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private MainActivity activity;
	private ConfigItem setting;
	private Boolean enabled = false;
	private String[] profiles;
	private ConfigItem owner;
	
	public SecurityProfileSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, Boolean enable){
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
		
        // Each comma-separated piece becomes one row as written. split drops trailing empty
        // pieces, and surrounding spaces stay in the row text.
        profiles = activity.getAppContext().getDefaults().get("padrao_security_profiles_mode").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, profiles);
		this.setAdapter(adapter);
		
		// The first case-insensitive match wins. With none, the first row stays selected.
		for(int a=0;a<profiles.length;a++){
			if (profiles[a].equalsIgnoreCase(setting.getValue())){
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
				// Every matching child is written, so children with duplicate names all get the
				// same value.
				k.setValue(profiles[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
