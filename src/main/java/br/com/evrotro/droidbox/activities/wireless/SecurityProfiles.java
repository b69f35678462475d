/*
 * Configures the inherited device list screen for code C-7, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.wireless;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless security profiles, menu id 14. They have no disabled field.
 */
public class SecurityProfiles extends DeviceListActivity {

	public SecurityProfiles() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-7";
		// Hides indices 0 and 1 besides 2, 5 and 7, the same set as the PPP Profile list.
		hiddenItems = new int[] { 0, 1, 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
