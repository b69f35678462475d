/*
 * Configures the inherited device list screen for code C-19, with menu mode 0.
 */
package br.com.evrotro.droidbox.activities.hotspot;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Hotspot hosts, menu id 31. Read only, with no actions.
 */
public class Hosts extends DeviceListActivity {

	public Hosts() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-19";
		hiddenItems = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		// The query item takes its code from identifier, so both stay C-19.
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
