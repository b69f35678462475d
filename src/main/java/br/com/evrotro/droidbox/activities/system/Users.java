package br.com.evrotro.droidbox.activities.system;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * System users, menu id 36. The one list with the password change.
 */
public class Users extends DeviceListActivity {

	public Users() {
		super(R.layout.lista_resposta_composta);
		identifier = "C-38";
		hiddenItems = new int[] { 2, 5 };
		menuMode = 3;
		configItem = new ConfigItem();
		configItem.setCode(identifier);
		configItem.setDone(true);
	}

}
