/*
 * Configures the inherited device list screen for code C-2, with menu mode 0.
 */
package br.com.evrotro.droidbox.activities.interfaces;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Ethernet interfaces, menu id 8. They cannot be added or removed.
 */
public class Ethernet extends DeviceListActivity {

	public Ethernet() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-2";
		// Hides indices 2, 3, 5, 6 and 7; Wireless in this package leaves 5 shown.
		hiddenItems = new int[] { 2, 3, 5, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
