/*
 * Configures the inherited device list screen for code C-3, with menu mode 0.
 */
package br.com.evrotro.droidbox.activities.interfaces;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless interfaces under Interfaces, menu id 9, with the frequency monitor.
 */
public class Wireless extends DeviceListActivity {

	public Wireless() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-3";
		// Hides indices 2, 3, 6 and 7, one fewer than Ethernet, which also hides 5.
		hiddenItems = new int[] { 2, 3, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
