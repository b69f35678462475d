/*
 * Configures the inherited device list screen for code C-11, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.pppoe;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * PPP profiles, menu id 18. They have no disabled field.
 */
public class Profile extends DeviceListActivity {

	public Profile() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-11";
		// Hides indices 0 and 1 besides 2, 5 and 7, the same set as SecurityProfiles.
		hiddenItems = new int[] { 0, 1, 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
