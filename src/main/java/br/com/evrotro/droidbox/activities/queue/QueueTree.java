/*
 * Configures the inherited device list screen for code C-15, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.queue;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Queue tree, menu id 20.
 */
public class QueueTree extends DeviceListActivity {

	public QueueTree() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-15";
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		// identifier is assigned first because the query item copies its code from it.
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
