/*
 * Configures the inherited device list screen for code C-16, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.wireless;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless interfaces, menu id 11. With the frequency monitor.
 */
public class Interfaces extends DeviceListActivity {

	public Interfaces() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-16";
		// Hides only 2 and 7; the other wireless lists with menu mode 3 also hide 5.
		hiddenItems = new int[] { 2, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
