package br.com.evrotro.droidbox.widgets;

import android.view.View;

import br.com.evrotro.droidbox.mains.MainActivity;

import br.com.evrotro.droidbox.model.ConfigItem;

public class SpinnerFactory {
	
	private MainActivity activity;
	
	/**
	 * Offers a choice list only when values exist and editing is enabled. Otherwise, including
	 * every disabled case, it returns a text field.
	 */
	public View createSpinner(ConfigItem ownerSetting, MainActivity act, ConfigItem item, Boolean enable){
		
		activity = act;
		
		// No channel lists are loaded before a new record's form (only edit and copy load them).
		String[] values = activity.getAppContext().isSessionActive() ? activity.getAppContext().getSession().getValuesFor(item) : null;
		
		if (values != null && values.length > 0 && enable){
			return new OptionalChoiceSpinner(ownerSetting,act,item,values, enable,false,false);
		}
		else{
			return new ValueEditText(ownerSetting,act,item,enable);
		}
	}
	
}
