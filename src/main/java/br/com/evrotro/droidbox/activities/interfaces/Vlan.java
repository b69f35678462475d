/*
 * Configures the inherited device list screen for code C-4, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.interfaces;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * VLAN interfaces, menu id 10.
 */
public class Vlan extends DeviceListActivity {

	public Vlan() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-4";
		// Hides indices 2, 5 and 7, unlike Ethernet, which also hides 3 and 6.
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
