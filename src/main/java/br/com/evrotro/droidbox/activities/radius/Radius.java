/*
 * Configures the inherited device list screen for code C-36, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.radius;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * RADIUS servers, menu id 34.
 */
public class Radius extends DeviceListActivity {

	public Radius() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-36";
		// Hides indices 2, 5 and 7, the same set as the queue lists.
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
