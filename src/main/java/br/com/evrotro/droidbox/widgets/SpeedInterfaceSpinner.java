/*
 * A dropdown of speed interface values for a setting item, read from the app defaults as one
 * comma-separated string. setup lays it out, splits the string, binds the rows, preselects the row
 * matching the current value and records that position in the view's tag. onItemSelected compares
 * each report with the tag, so only a real change of row is written into the owner's same-named
 * children.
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

public class SpeedInterfaceSpinner extends Spinner implements android.widget.AdapterView.OnItemSelectedListener{

    private MainActivity activity;
	private ConfigItem setting;
	private Boolean enabled = false;
	private String[] speedInterfaces;
	private ConfigItem owner;
	
	public SpeedInterfaceSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, Boolean enable){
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
		
		speedInterfaces = activity.getAppContext().getDefaults().get("padrao_speed_interface").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
		        android.R.layout.simple_spinner_dropdown_item, speedInterfaces);
		this.setAdapter(adapter);
		
		// Example: if the stored value is "x" and no row matches, row 0 stays selected and 0 is
		// recorded. The first layout's report of 0 is then skipped, so "x" survives until the user
		// picks a row.
		for(int a=0;a<speedInterfaces.length;a++){
			if (speedInterfaces[a].equalsIgnoreCase(setting.getValue())){
				this.setSelection(a);
				break;
			}
		}
		// The position shown now, which the first layout reports without any pick.
		this.setTag(this.getSelectedItemPosition());
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a pick of another position is stored, so an unlisted value stays as it is.
		if (Integer.valueOf(position).equals(getTag())) return;
		// The tag is updated before writing, so a repeated report of the same row is skipped as
		// well.
		setTag(position);
		List<ConfigItem> constrained = owner.getChildren();
		for (ConfigItem k:constrained){
			if (k.getName().equals(setting.getName())){
				k.setValue(speedInterfaces[position]);
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
