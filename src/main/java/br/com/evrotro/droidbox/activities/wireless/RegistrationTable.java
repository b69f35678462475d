package br.com.evrotro.droidbox.activities.wireless;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Wireless registration table, menu id 13. Read only: torch (from the interface and last-ip of a row) is the one action.
 */
public class RegistrationTable extends DeviceListActivity {

	public RegistrationTable() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-6";
		hiddenItems = new int[] { 0, 1, 3, 4, 5, 6, 7 };
		menuMode = 0;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
