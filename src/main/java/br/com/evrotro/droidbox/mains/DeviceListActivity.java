/*
 * Base screen that lists a device's configuration groups in an expandable list and runs actions on
 * one group from a long-press menu. The data comes either from the session cache or from
 * EditionDetailTask, keyed by identifier. onCreateContextMenu stores the pressed group's subitems
 * in items, and onContextItemSelected acts on that list. Its actions toggle the enabled flag
 * through SetEditionTask, remove the group through RemoveEditionTask, open Torch, or open edit and
 * copy screens, plus dialogs whose listeners receive this activity. Results arrive in onResponse,
 * onServerChanged, onEditionRemoved and onInstructionSuccess, and each of these dismisses the
 * shared progressDialog when it is showing. session, identifier, currentItem, progressDialog,
 * loadTask and context are inherited from BaseActivity.
 */
package br.com.evrotro.droidbox.mains;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activities.torch.TorchExecucao;
import br.com.evrotro.droidbox.activitiesAlteracao.AlteracaoItemPagerMain;
import br.com.evrotro.droidbox.activitiesAlteracao.InsercaoItemPagerMain;
import br.com.evrotro.droidbox.adapters.CompositeResponseAdapter;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.EditionDetailTask;
import br.com.evrotro.droidbox.tasks.RemoveEditionTask;
import br.com.evrotro.droidbox.tasks.SetEditionTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DeviceListActivity extends BaseActivity {

	protected ExpandableListView list;
	protected CompositeResponseAdapter adapter;
	protected EditText searchField;
	protected ImageButton resetButton;
	/**
	 * Subitems of the group last long-pressed. Every context action and the toggle rollback work
	 * on this list.
	 */
	protected List<ConfigItem> items;
	/**
	 * Menu positions to leave out of the context menu. It is not assigned here, so it must be
	 * non-null before the first long press.
	 */
	protected int hiddenItems[];
	private TextView txtLocation;

	public DeviceListActivity(int layout) {
		super(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup is logged and closes the screen, so a half-built list is never
		// left showing.
		try {
			list = (ExpandableListView) findViewById(R.id.lista_expansivel_geral);
			searchField = (EditText) findViewById(R.id.search);
			resetButton = (ImageButton) findViewById(R.id.bt_reset);
			txtLocation = (TextView) findViewById(R.id.txt_localizacao);
			txtLocation.setText(session.getSelectedServer());
			registerForContextMenu(list);
			searchField.addTextChangedListener(new SearchTextWatcher(this));
			searchField.setOnFocusChangeListener(new FocusableOnFocusChangeListener(this));
			searchField.setOnKeyListener(new SearchKeyListener(this));
			resetButton.setOnClickListener(new ClearSearchClickListener(this));
			// Runs after the listeners are in place, so a cached result can fill the list at once
			// through onResponse.
			loadItems();
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			Log.e("DroidBox", String.valueOf(e.getMessage()));
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Keeps the soft keyboard closed each time the screen comes back.
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.lista_expansivel_geral) {
			ExpandableListView.ExpandableListContextMenuInfo adaptedMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
			// Only the group part of the packed position is used, so a long press on a child acts
			// on its whole group.
			int groupPosition = ExpandableListView.getPackedPositionGroup(adaptedMenuInfo.packedPosition);
			this.items = adapter.getGroupItems(groupPosition);
			String[] menuItems = getResources().getStringArray(R.array.array_context_menu_lista_dipositivos);
			// Menu ids equal the array index, which is what the cases in onContextItemSelected
			// switch on. With hiddenItems {2, 7}, entries 2 and 7 are dropped and the other ids
			// stay the same.
			for (int count = 0; count < menuItems.length; count++) {
				boolean addItem = true;
				for (int countHidden = 0; countHidden < this.hiddenItems.length; countHidden++) {
					if (count == this.hiddenItems[countHidden]) {
						addItem = false;
						break;
					}
				}
				if (addItem) {
					menu.add(Menu.NONE, count, count, menuItems[count]);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		// A cancelled result reuses the cached item. Any other result clears it so loadItems
		// fetches again by identifier.
		if (resultCode == RESULT_CANCELED) {
			loadItems();
		} else {
			session.setSettings(null);
			loadItems();
		}
	}

	/**
	 * Sends the whole group, tagged with currentItem's code, through
	 * RemoveEditionTask.
	 */
	void removeItems(List configs) {
		try {
			ConfigItem item = new ConfigItem();
			item.setItems(configs);
			item.setCode(currentItem.getCode());
			// Stored in the shared field so that onEditionRemoved can dismiss it later.
			progressDialog = new ProgressDialog(this);
			RemoveEditionTask removeTask = new RemoveEditionTask(this, progressDialog);
			progressDialog.setMessage(getResources().getString(R.string.aguarde));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new CancelRemoveTaskOnCancelListener(this, removeTask));
			progressDialog.setProgress(0);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
			// Uses the parallel executor on API 11 and above, and plain execute on older devices.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
				removeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigItem[] { item });
			} else {
				removeTask.execute(new ConfigItem[] { item });
			}
		} catch (Exception e) {
			Log.e("DroidBox", String.valueOf(e.getMessage()));
			finish();
		}
	}

	/**
	 * Sets the enabled/disabled subitem to value in place, then sends the whole group through
	 * SetEditionTask; onServerChanged flips it back if the change fails. A null value throws when
	 * unboxed, which the catch turns into finish.
	 */
	void toggleItems(List configs, Boolean value) {
		try {
			boolean originalValue = false;
			boolean opResult = false;
			for (ConfigItem item : (List<ConfigItem>) configs) {
				// When several subitems match, originalValue reflects the last one.
				if (item.getName().equalsIgnoreCase(session.getLabels().getLabel("padrao_enabled_disabled"))) {
					originalValue = Boolean.valueOf(item.getFlag());
					item.setValue(item.formatFlag(value));
					opResult = true;
				}
			}
			// If the flag already equals value, a toast is shown and nothing is sent. Because
			// originalValue starts as false, a group with no matching subitem and value false also
			// stops here.
			if (originalValue == value.booleanValue()) {
				if (value)
					Toast.makeText(DeviceListActivity.this,
							getResources().getString(R.string.atributo_esta_desabilitado), Toast.LENGTH_LONG).show();
				else
					Toast.makeText(DeviceListActivity.this,
							getResources().getString(R.string.atributo_esta_habilitado), Toast.LENGTH_LONG).show();
				return;
			}
			// With no matching subitem, this branch is reached only when value is true, and it
			// shows comando_nao_aceito.
			if (opResult) {
				ConfigItem item = new ConfigItem();
				item.setItems(configs);
				// Uses the code of the last loaded response.
				item.setCode(currentItem.getCode());
				progressDialog = new ProgressDialog(this);
				SetEditionTask editTask = new SetEditionTask(this, progressDialog);
				progressDialog.setMessage(getResources().getString(R.string.aguarde));
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new CancelEditTaskOnCancelListener(this, editTask));
				progressDialog.setProgress(0);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					editTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigItem[] { item });
				} else {
					editTask.execute(new ConfigItem[] { item });
				}
			} else {
				Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.comando_nao_aceito),
						Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			Log.e("DroidBox", String.valueOf(e.getMessage()));
			finish();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean sourceIpFound = false;
		int itemId = item.getItemId();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The label naming the id subitem, which cases 4 to 7 use to find or pass the item.
		String padraoName = session.getLabels().getLabel("padrao_id");
		switch (itemId) {
		case 0: {
			toggleItems(items, false);
			break;
		}
		// Asks for confirmation first. The positive listener receives this activity.
		case 1: {
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_desabilitar_item);
			builder.setPositiveButton(R.string.sim, new DisableItemsClickListener(DeviceListActivity.this));
			builder.setNeutralButton(R.string.nao, new DialogIgnoreClickListener(DeviceListActivity.this));
			builder.show();
			break;
		}
		// Builds a Torch request. Every name in the C-42 full label starts with a blank value. The
		// group's interface subitem, and its source-ip subitem stored under padrao_src_ip, then
		// overwrite entries by key.
		case 2: {
			List<ConfigItem> torchList = new ArrayList<ConfigItem>();
			Map<String, ConfigItem> torchBinds = new HashMap<String, ConfigItem>();
			String bindStrings[] = session.getFullLabels().getFullLabel("C-42").split(",");
			for (int count = 0; count < bindStrings.length; count++) {
				ConfigItem bindItem = new ConfigItem();
				bindItem.setName(bindStrings[count]);
				bindItem.setValue("");
				bindItem.setVisible(true);
				// Keys are names exactly as written, so a bind name that differs only in case from
				// the interface item's name gives two entries.
				torchBinds.put(bindStrings[count], bindItem);
			}
			for (ConfigItem it : items) {
				if (it.getName().equalsIgnoreCase(session.getLabels().getLabel("padrao_interface_torch"))) {
					torchBinds.put(it.getName(), new ConfigItem(it.getName(), it.getValue()));
				}
				if (it.getName().equalsIgnoreCase(session.getLabels().getLabel("padrao_campo_src_ip_torch"))) {
					torchBinds.put(session.getLabels().getLabel("padrao_src_ip"),
							new ConfigItem(session.getLabels().getLabel("padrao_src_ip"), it.getValue()));
					sourceIpFound = true;
				}
			}
			// The list follows HashMap order, not the order of names in the C-42 label.
			for (String key : torchBinds.keySet()) {
				torchList.add(torchBinds.get(key));
			}
			// Torch opens only when the group has a source-ip subitem. Otherwise item_sem_ip is
			// shown.
			if (sourceIpFound) {
				Intent intent = new Intent(DeviceListActivity.this, TorchExecucao.class);
				ConfigItem torchItem = new ConfigItem();
				torchItem.setItems(torchList);
				torchItem.setReplied(true);
				torchItem.setCode("C-42");
				torchItem.setDone(true);
				intent.putExtra("IDENTIFICADOR_RESPOSTA_INSERCAO", torchItem);
				startActivity(intent);
				overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			} else {
				Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.item_sem_ip),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case 3: {
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_remove_item);
			builder.setPositiveButton(R.string.sim, new RemoveItemsClickListener(DeviceListActivity.this));
			builder.setNeutralButton(R.string.nao, new DialogCancelClickListener(DeviceListActivity.this));
			builder.show();
			break;
		}
		// Opens editing for the first id subitem, stamped with the current code. When that screen
		// returns, onActivityResult reloads the list.
		case 4: {
			for (ConfigItem it : items) {
				if (it.getName().equalsIgnoreCase(padraoName)) {
					it.setCode(currentItem.getCode());
					Intent intent = new Intent(this, AlteracaoItemPagerMain.class);
					intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", it);
					startActivityForResult(intent, 10201);
					overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
					// This break only leaves the for loop; the break after the loop ends the case.
					break;
				}
			}
			break;
		}
		case 5: {
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_desabilita_interface);
			builder.setPositiveButton(R.string.sim, new EditFrequencyClickListener(DeviceListActivity.this, padraoName,
					DeviceListActivity.this));
			builder.setNeutralButton(R.string.nao, new DialogNoOpClickListener(DeviceListActivity.this));
			builder.show();
			break;
		}
		// Same as case 4, but opens the insertion screen with IDENTIFICADOR_COPIA set to true.
		case 6: {
			for (ConfigItem it : items) {
				if (it.getName().equalsIgnoreCase(padraoName)) {
					it.setCode(currentItem.getCode());
					Intent intent = new Intent(this, InsercaoItemPagerMain.class);
					intent.putExtra("IDENTIFICADOR_RESPOSTA_INSERCAO", it);
					intent.putExtra("IDENTIFICADOR_COPIA", true);
					startActivityForResult(intent, 10201);
					overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
					break;
				}
			}
			break;
		}
		case 7: {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.app_name);
			alert.setMessage(R.string.altera_senha);
			// The listener is given this EditText, so the typed password is read only when Ok is
			// pressed.
			EditText password = new EditText(this);
			alert.setView(password);
			alert.setPositiveButton("Ok", new SavePasswordClickListener(DeviceListActivity.this, padraoName, password,
					DeviceListActivity.this));
			alert.setNegativeButton("Cancel", new DialogDismissClickListener(this));
			alert.show();
			break;
		}
		default: {
			break;
		}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * A cached session item of this screen's code is shown directly. Otherwise loading runs by
	 * identifier behind a cancelable dialog.
	 */
	private void loadItems() {
		// A cache hit needs the cached code to equal identifier, compared without regard to case.
		ConfigItem config = session.getSettings();
		if (config == null || !identifier.equalsIgnoreCase(config.getCode())) {
			try {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.aguarde));
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new CancelPendingTaskOnCancelListener(this));
				progressDialog.setProgress(0);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				// Kept in loadTask so that finish can cancel it.
				loadTask = new EditionDetailTask(DeviceListActivity.this, progressDialog);
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { identifier });
				} else {
					loadTask.execute(new String[] { identifier });
				}
			} catch (Exception e) {
				Log.e("DroidBox", String.valueOf(e.getMessage()));
				finish();
			}
		} else {
			onResponse(config);
		}
	}

	@Override
	public void onResponse(ConfigItem result) {
		// Stores the result as the session cache even when it is null.
		session.setSettings(result);
		if (result == null) {
			Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT)
					.show();
			this.finish();
		} else if (result != null && !result.isDone() && !result.isReplied()) {
			this.finish();
		} else {
			// currentItem keeps this result, and later remove and toggle requests take their code
			// from it.
			adapter = new CompositeResponseAdapter(this, result.getItemList(), false);
			currentItem = result;
			list.setAdapter(adapter);
		}
		// Dismissed only when showing; on the cached path no new dialog was opened.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public void onInstructionSuccess(ConfigItem result) {
		// A null result was already told with erro_rede; a trap shows its message.
		if (result != null && result.hasError())
			Toast.makeText(DeviceListActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
		else if (result != null)
			Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.instrucao_sucesso), Toast.LENGTH_LONG)
					.show();
	}

	@Override
	public void onServerChanged(ConfigItem result) {
		// A refused or failed change puts back the value toggleItems changed in place.
		if (result == null || !result.isDone() || result.hasError())
			for (ConfigItem item : items)
				if (item.getName().equalsIgnoreCase(session.getLabels().getLabel("padrao_enabled_disabled")))
					item.setValue(item.formatFlag(!Boolean.valueOf(item.getFlag())));
		// On success the list is redrawn to show the value already changed in place.
		if (result != null && result.isDone() && !result.hasError()) {
			adapter.notifyDataSetChanged();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} else if (result != null && result.isDone() && result.hasError()) {
			Toast.makeText(DeviceListActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.excecao_desconhecida),
					Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	@Override
	public void onEditionRemoved(ConfigItem result) {
		if (result != null && result.isDone() && !result.hasError()) {
			// Takes an element equal to the long-pressed group's list out of currentItem, then
			// drops the same group from the adapter.
			currentItem.getItemList().remove(items);
			adapter.removeGroup(items);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} else if (result != null && result.isDone() && result.hasError()) {
			Toast.makeText(DeviceListActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			Toast.makeText(DeviceListActivity.this, getResources().getString(R.string.excecao_desconhecida),
					Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		// After the base finish, a pending load is cancelled and the cached settings are cleared,
		// so the next screen fetches again.
		super.finish();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (session != null)
			session.setSettings(null);
	}

}
