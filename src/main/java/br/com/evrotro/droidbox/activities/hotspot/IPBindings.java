/*
 * Configures the inherited device list screen for code C-20, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.hotspot;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Hotspot IP bindings, menu id 32.
 */
public class IPBindings extends DeviceListActivity {

	public IPBindings() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-20";
		// Indices 2, 5 and 7 are hidden, the same set as Users and Vlan.
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
