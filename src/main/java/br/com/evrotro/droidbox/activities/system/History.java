/*
 * Configures the inherited device list screen for code C-13, with menu mode 0.
 */
package br.com.evrotro.droidbox.activities.system;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * System history, menu id 27. Read only, with no actions.
 */
public class History extends DeviceListActivity {

	public History() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-13";
		// All eight indices, 0 through 7, are hidden, as in the hotspot Active and Hosts lists.
		hiddenItems = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
