/*
 * Configures the inherited device list screen for code C-9, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.pppoe;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * PPPoE interfaces, menu id 16.
 */
public class Interfaces extends DeviceListActivity {

	public Interfaces() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-9";
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		// The query item is built from identifier, so its code is always C-9.
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
