/*
 * A drop-down lets the user pick a wireless protocol for one configuration entry from a list held
 * in the app's defaults. init reads the comma-separated list under the padrao_wireless_protocol
 * key, preselects the option equal to the stored value ignoring case, and registers itself as the
 * selection listener. Each selection writes the chosen option string to every form entry with the
 * binding's key.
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

public class ProtocolSpinner extends Spinner implements AdapterView.OnItemSelectedListener{

private MainActivity activity;
private ConfigItem binding;
private Boolean enabled;
private ConfigItem form;
private String[] options;

public ProtocolSpinner(ConfigItem item, MainActivity activity, ConfigItem binding, Boolean enabled) {
	super(activity);
	this.activity = activity;
	this.binding = binding;
	this.form = item;
	this.enabled = enabled;
	init();
}

private void init() {
	
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params.gravity = Gravity.LEFT;
	params.setMargins(0, 0, 0, 10);
	setLayoutParams(params);
	setPadding(0,0,0,0);
	setEnabled(enabled);
	setOnItemSelectedListener(this);
	options = activity.getAppContext().getDefaults().get("padrao_wireless_protocol").split(",");
	setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, options));
	for (int i = 0; i < options.length; i++) {
		if(options[i].equalsIgnoreCase(binding.getValue())){
			setSelection(i);
			break;
		}
	}
}

public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	for (ConfigItem i : form.getItems()) {
		if(i.getKey().equals(binding.getKey())){
			// pos indexes options, the same array the adapter was built from, so the written
			// string matches the shown item.
			i.setValue(options[pos]);
		}
	}
}

public void onNothingSelected(AdapterView<?> parent) {
}

}
