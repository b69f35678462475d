/*
 * Configures the inherited device list screen for code C-17, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.hotspot;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Hotspot users, menu id 29.
 */
public class Users extends DeviceListActivity {

	public Users() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-17";
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		// The query item reuses identifier, so its code is always C-17.
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
