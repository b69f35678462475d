/*
 * Configures the inherited device list screen for code C-12, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.ip;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * IP addresses, menu id 26.
 */
public class Address extends DeviceListActivity {

	public Address() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-12";
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		// The query item takes its code from identifier, so both stay C-12.
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
