/*
 * Configures the inherited device list screen for code C-5, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.wireless;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless access list, menu id 12.
 */
public class AccessList extends DeviceListActivity {

	public AccessList() {
		super(R.layout.lista_resposta_composta);
		// identifier is set before the query item is built, since the item copies its code.
		identifier = "C-5";
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
