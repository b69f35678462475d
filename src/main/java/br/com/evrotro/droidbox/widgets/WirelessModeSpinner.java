/*
 * A dropdown of wireless modes for a setting item, read from the app defaults as one
 * comma-separated string. setup splits the string into rows, binds them to an adapter and
 * preselects the row matching the item's current value, ignoring case. Each selection, including
 * the report of the initial row on first layout, writes that row's text into every child of the
 * owner with the same name.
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

public class WirelessModeSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{
	
	private MainActivity activity;
	private ConfigItem setting;
	private Boolean enabled = false;
	private String[] wirelessModes;
	private ConfigItem owner;
	
	public WirelessModeSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, Boolean enable){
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
		
		// wireless modes
		wirelessModes = activity.getAppContext().getDefaults().get("padrao_wireless_mode").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, wirelessModes);
		this.setAdapter(adapter);
		
		// The loop stops at the first match. If none matches, the first row stays selected, so the
		// first report replaces an unlisted value with the first mode.
		for(int a=0;a<wirelessModes.length;a++){
			if (wirelessModes[a].equalsIgnoreCase(setting.getValue())){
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
				k.setValue(wirelessModes[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
