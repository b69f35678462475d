/*
 * Configures the inherited device list screen for code C-14, with menu mode 3.
 */
package br.com.evrotro.droidbox.activities.queue;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Simple queues, menu id 19.
 */
public class SimpleQueue extends DeviceListActivity {

	public SimpleQueue() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-14";
		// Hidden indices and menu mode match QueueTree; only the code differs.
		hiddenItems = new int[] { 2, 5, 7 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
