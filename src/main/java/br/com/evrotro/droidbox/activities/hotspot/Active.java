/*
 * Configures the inherited device list screen for code C-18, with menu mode 0.
 */
package br.com.evrotro.droidbox.activities.hotspot;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Hotspot active sessions, menu id 30. Read only, with no actions.
 */
public class Active extends DeviceListActivity {

	public Active() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-18";
		// All eight indices, 0 through 7, are hidden here, as in Hosts and History.
		hiddenItems = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
