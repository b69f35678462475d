/*
 * Configures the inherited device list screen for code C-8, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.wireless;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless connect list, menu id 15.
 */
public class ConnectList extends DeviceListActivity {

	public ConnectList() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-8";
		// Same hidden indices and menu mode as AccessList; only the code differs.
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
