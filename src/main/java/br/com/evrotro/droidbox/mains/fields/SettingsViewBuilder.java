/*
 * Builds a settings screen for one configuration form by appending a label and an editor widget
 * for each visible item to a text container inside a given view. It works on shared static state
 * rather than parameters: rootStat is the form whose items are shown and rewritten, selectedStat
 * supplies the device code behind every per-code choice, and appContext provides defaults, the
 * field-type lookup and option lists. Items are first merged with placeholder entries, sorted and
 * stored back into the form. Each item's field type is then resolved and sent through a long chain
 * of string comparisons to one widget class. The enabled flag chooses edit or display mode for
 * most widgets.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.view.View;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.LookupData;
import br.com.evrotro.droidbox.widgets.AddressListRow;
import br.com.evrotro.droidbox.widgets.AntennaModeSpinner;
import br.com.evrotro.droidbox.widgets.BandwidthSpinner;
import br.com.evrotro.droidbox.widgets.BooleanSpinner;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.CheckBoxListLayout;
import br.com.evrotro.droidbox.widgets.ChoiceSpinner;
import br.com.evrotro.droidbox.widgets.ComboFieldView;
import br.com.evrotro.droidbox.widgets.EnabledDisabledSpinner;
import br.com.evrotro.droidbox.widgets.HotspotTypeSpinner;
import br.com.evrotro.droidbox.widgets.LabelTextView;
import br.com.evrotro.droidbox.widgets.MultiSpinnerLayout;
import br.com.evrotro.droidbox.widgets.OptionSpinner;
import br.com.evrotro.droidbox.widgets.OptionalChoiceSpinner;
import br.com.evrotro.droidbox.widgets.OptionsSpinner;
import br.com.evrotro.droidbox.widgets.PairEditView;
import br.com.evrotro.droidbox.widgets.PppProfileRequiredSpinner;
import br.com.evrotro.droidbox.widgets.PppProfileSpinner;
import br.com.evrotro.droidbox.widgets.ProtocolSpinner;
import br.com.evrotro.droidbox.widgets.ReadOnlyEditText;
import br.com.evrotro.droidbox.widgets.ScheduleView;
import br.com.evrotro.droidbox.widgets.SecurityProfileSpinner;
import br.com.evrotro.droidbox.widgets.SpeedInterfaceSpinner;
import br.com.evrotro.droidbox.widgets.SpinnerFactory;
import br.com.evrotro.droidbox.widgets.SpinnerListLayout;
import br.com.evrotro.droidbox.widgets.SplitFieldView;
import br.com.evrotro.droidbox.widgets.TimeField;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.ValueEditText;
import br.com.evrotro.droidbox.widgets.WirelessModeSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only the static builder. The form, device and settings it reads, and the context passed to
 * every widget, come from inherited shared fields, so they must be set before buildSettingsView is
 * called.
 */
public class SettingsViewBuilder extends SettingsFormBuilder {

	/**
	 * Fills the text container inside the given view with one label and editor per visible item
	 * and returns the same view. enabled chooses between display and editing for most widgets.
	 */
	public static View buildSettingsView(View textosView, boolean enabled) {
		// Local aliases for the shared state. form is the item list to render and is rewritten
		// below, Device supplies getCode() for every per-code branch, and Settings supplies
		// defaults, lookups and option lists.
		ConfigItem form = rootStat, Device = selectedStat; ApplicationContext Settings = appContext;

		// Every widget is appended to this container and nothing is removed first, so calling the
		// method twice on the same view adds a second set of rows after the first.
		LinearLayout layoutPrincipal = (LinearLayout) textosView.findViewById(R.id.conteiner_textos);

		// Maps an item name, or a name suffixed with "_" and the device code, to a field type
		// string that picks the widget below.
		LookupData lookup = Settings.getFieldTypes();

		List<ConfigItem> itens = new ArrayList<ConfigItem>();

		Map<String, ConfigItem> hashItens = new HashMap<String, ConfigItem>();

		// The name of the master interface item comes from defaults. Its presence among the stored
		// items decides whether placeholders are added.
		String itemToCompare = Settings.getDefaults().get("padrao_master_interface");

		boolean exist = false;

		// exist becomes true as soon as any stored item's name matches, ignoring case; with no
		// stored items it stays false and every placeholder is added.
		for (ConfigItem it : form.getItems()) {
			if (it.getName().equalsIgnoreCase(itemToCompare)) {
				exist = true;
				break;
			}
		}

		// The full label for the device code is a comma-separated list of names. It is split even
		// when exist is true, though only the placeholder loop reads it.
		String[] itensEthernet = Settings.getFullLabels().getFullLabel(Device.getCode()).split(",");

		// without the master interface among the stored items, the device's interfaces are added as placeholders
		if (!exist) {
			for (int i = 0; i < itensEthernet.length; i++) {
				String itemEthernet = itensEthernet[i];
				
				// Each placeholder gets an empty value and is visible, so it passes the same
				// visibility checks as a stored item and receives its own row.
				ConfigItem configItem = new ConfigItem();
				configItem.setName(itemEthernet);
				configItem.setValue("");
				configItem.setVisible(true);
				hashItens.put(itemEthernet, configItem);
			}
		}

		// Stored items are put after the placeholders, so a stored item replaces a placeholder of
		// exactly the same name; the map key is case-sensitive, unlike the check above. Two stored
		// items with one name collapse to the one seen last.
		for (ConfigItem itemBanco : form.getItems()) {
			hashItens.put(itemBanco.getName(), itemBanco);
		}

		// HashMap iteration order is unspecified, which is why the collected list is sorted before
		// use.
		Set<String> chaves = hashItens.keySet();
		for (String chave : chaves) {
			itens.add(hashItens.get(chave));
		}

		// Sorting uses ConfigItem's natural ordering and fixes the display order. setItems then
		// replaces the form's list, so placeholders become part of the form and later readers of
		// form.getItems() see the merged, sorted list.
		Collections.sort(itens);
		form.setItems(itens);
		for (ConfigItem item : itens) {
			// a field type registered for the current code takes precedence over the generic one
			String typeFromFactory = lookup.get(item.getName(), "none");
			// For an item mtu with entries mtu -> text and mtu_C-5 -> text_number, device code C-5
			// yields text_number, any other code yields text, and an item with neither entry
			// yields none. After the if/else both variables hold the same value.
			String typeFromDevice = lookup.get(item.getName() + "_" + Device.getCode(), "");
			if (typeFromDevice.equalsIgnoreCase("")) {
				typeFromDevice = typeFromFactory;
			} else {
				typeFromFactory = typeFromDevice;
			}
			// displayOnly is set when the item's defaults entry, read as a comma-separated list,
			// contains the form's code ignoring case. For example, an entry C-3,C-7 marks the item
			// display-only on a form whose code is C-7, and it shows nothing in edit mode.
			String[] hasConfiguration = (Settings.getDefaults().get(item.getName(), "")).split(",");
			boolean displayOnly = false;
			for (int i = 0; i < hasConfiguration.length; i++) {
				String n = hasConfiguration[i];
				if (n.equalsIgnoreCase(form.getCode())) {
					displayOnly = true;
				}
			}

			// Plain disabled text is shown only in display mode, for items with no registered type or
			// forced by the form list above.
			if (item.isVisible() && !enabled && (typeFromFactory.equalsIgnoreCase("none") || displayOnly)) {
				// The editor is built with false regardless of mode, so these rows show the value
				// without letting it be changed.
				LabelTextView label = new LabelTextView(context, item.getLabel());
				layoutPrincipal.addView(label);
				layoutPrincipal.addView(new BoundEditText(form, context, item, false));
			}
			// This block and the one above never both run. That one needs type "none" or
			// displayOnly, and this one excludes both. Items typed "never", "stats" or "monitor"
			// get no view at all, and in edit mode a "none" item is skipped too.
			if (item.isVisible() && !typeFromFactory.equalsIgnoreCase("none") && !typeFromFactory.equalsIgnoreCase("never")
					&& !typeFromFactory.equalsIgnoreCase("stats") && !typeFromFactory.equalsIgnoreCase("monitor")
					&& !displayOnly) {
				// The label is added before the editor is chosen so branches below can still
				// extend its text. It stays in place even when a branch adds no editor.
				LabelTextView label = new LabelTextView(context, item.getLabel());
				layoutPrincipal.addView(label);

				if (typeFromFactory != null && "text".equalsIgnoreCase(typeFromFactory)) {
					// C-5 differs only in the "(0x)" suffix on the label. Both paths add the same
					// editor.
					if (Device.getCode().equalsIgnoreCase("C-5")) {
						label.setText(label.getText() + "(0x)");
						layoutPrincipal.addView(new BoundEditText(form, context, item, enabled));
					} else
						layoutPrincipal.addView(new BoundEditText(form, context, item, enabled));
				} else if (typeFromFactory != null && "text_number".equalsIgnoreCase(typeFromFactory)) {
					// This reads the same defaults entry that set displayOnly above. A non-null,
					// non-empty value is appended to the label after a space.
					String labelAppend = Settings.getDefaults().get(item.getName());
					if (labelAppend != null && !"".equalsIgnoreCase(labelAppend)) {
						label.setText(label.getText() + " " + labelAppend);
						label.invalidate();
					}

					// ValueEditText is used here in place of BoundEditText, after the optional
					// label suffix.
					layoutPrincipal.addView(new ValueEditText(form, context, item, enabled));

				} else if (typeFromFactory != null && "text_show_disabled".equalsIgnoreCase(typeFromFactory)) {
					// ReadOnlyEditText takes no enabled flag, so it is built the same way in edit
					// and display mode.
					layoutPrincipal.addView(new ReadOnlyEditText(form, context, item));
				} else if (typeFromFactory != null && "checkbox_authentication_types_wireless".equalsIgnoreCase(typeFromFactory)) {
					// The checkbox branches differ only in the defaults key whose comma-separated
					// value becomes the list of options.
					String[] options = Settings.getDefaults().get("padrao_authentication_types_security_profiles_wireless").split(",");

					layoutPrincipal.addView(new CheckBoxListLayout(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "text_com_label_ex_5ms".equalsIgnoreCase(typeFromFactory)) {
					// The hint "(5ms, 5s)" is appended straight to the label with no space, then a
					// normal text editor follows.
					label.setText(label.getText() + ("(5ms, 5s)"));
					layoutPrincipal.addView(new BoundEditText(form, context, item, enabled));
				} else if (typeFromFactory != null && "spinner_unicast_ciphers_security_prof_wireless".equalsIgnoreCase(typeFromFactory)) {
					String[] options = Settings.getDefaults().get("padrao_unicast_ciphers_security_profiles_wireless").split(",");

					layoutPrincipal.addView(new CheckBoxListLayout(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "spinner_group_ciphers_security_prof_wireless".equalsIgnoreCase(typeFromFactory)) {
					String[] options = Settings.getDefaults().get("padrao_group_ciphers_security_profiles_wireless").split(",");

					layoutPrincipal.addView(new CheckBoxListLayout(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "padrao_pppoe_client_interface_allow".equalsIgnoreCase(typeFromFactory)) {
					// Here and in the next branch the type name itself is also the defaults key
					// for the option list.
					String[] options = Settings.getDefaults().get("padrao_pppoe_client_interface_allow").split(",");

					layoutPrincipal.addView(new CheckBoxListLayout(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "padrao_radius_valores_services".equalsIgnoreCase(typeFromFactory)) {
					String[] options = Settings.getDefaults().get("padrao_radius_valores_services").split(",");

					layoutPrincipal.addView(new CheckBoxListLayout(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "text_edit_dois_campos_numericos".equalsIgnoreCase(typeFromFactory)) {

					// C-15 gets a time field with an hours, minutes and seconds hint. C-16 and C-3
					// get a single value editor, and other codes get a paired editor split on "/".
					if (Device.getCode().equalsIgnoreCase("C-15")) {
						layoutPrincipal.addView(new TimeField(form, context, item, enabled, "00:00:00"));
					} else if (Device.getCode().equalsIgnoreCase("C-16") || Device.getCode().equalsIgnoreCase("C-3")) {
						layoutPrincipal.addView(new ValueEditText(form, context, item, enabled));

					} else
						layoutPrincipal.addView(new PairEditView(form, context, item, enabled, "/"));

				} else if (typeFromFactory != null && "spinner_dis_ena".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new EnabledDisabledSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "spinner_dis_ena_arp".equalsIgnoreCase(typeFromFactory)) {

					// The ARP options come from the padrao_arp defaults entry, not from a fixed
					// enabled/disabled pair like the branch above.
					String[] options = Settings.getDefaults().get("padrao_arp").split(",");

					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "spinner_apenas_campo_disabled".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new ToggleStateSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "texto_com_hint_de_horario".equalsIgnoreCase(typeFromFactory)) {

					// The two hinted time fields differ only in the pattern, with or without a
					// milliseconds part.
					layoutPrincipal.addView(new TimeField(form, context, item, enabled, "00:00:00"));

				} else if (typeFromFactory != null && "texto_com_hint_de_horario_milisegundos".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new TimeField(form, context, item, enabled, "00:00:00.000"));

				} else if (typeFromFactory != null && "spinner_simple_queue_parent".equalsIgnoreCase(typeFromFactory)) {

					String[] options = null;
					// C-14 uses the six-argument OptionSpinner with true as its extra flag; the
					// other codes use the five-argument form.
					if (Device.getCode().equalsIgnoreCase("C-14")) {
						options = context.getSettings().getSimpleQueueNames();

						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled, true));
					} else if (Device.getCode().equalsIgnoreCase("C-15")) {
						String[] fromParentOptions = context.getSettings().getInterfaceNames();
						String[] parentsOptions = context.getSettings().getQueueTreeNames();

						String[] treeOptions = (context.getSettings().getDefaults().get("padrao_queue_tree_globais")).split(",");

						int c = 0;

						// The array is sized for all three sources and c keeps counting across the
						// loops. With 2 interfaces, 1 queue tree name and 3 global entries, c runs
						// 0 to 5 in a six-slot array, in that source order.
						options = new String[fromParentOptions.length + parentsOptions.length + treeOptions.length];

						for (int i = 0; i < fromParentOptions.length; i++) {
							options[c] = fromParentOptions[i];
							c++;
						}

						for (int i = 0; i < parentsOptions.length; i++) {
							options[c] = parentsOptions[i];
							c++;
						}

						for (int i = 0; i < treeOptions.length; i++) {
							options[c] = treeOptions[i];
							c++;
						}

						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
					} else {
						options = context.getSettings().getSimpleQueueNames();
						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
					}
				} else if (typeFromFactory != null && "dois_spinner".equalsIgnoreCase(typeFromFactory)) {

					// Queue type names feed a spinner list whose parts are joined with "/".
					String[] options = Settings.getQueueTypeNames();
					layoutPrincipal.addView(new SpinnerListLayout(form, context, item, options, "/", enabled));

				} else if (typeFromFactory != null && "text_spinner_upload_download".equalsIgnoreCase(typeFromFactory)) {

					// C-15 gets one combined spinner-and-text field over the bandwidth options;
					// other codes get a split field using "/".
					String defaultOptions = Settings.getDefaults().get("padrao_bandwidth");
					String[] options = defaultOptions.split(",");

					if (Device.getCode().equalsIgnoreCase("C-15")) {
						layoutPrincipal.addView(new ComboFieldView(form, context, item, options, enabled));
					} else
						layoutPrincipal.addView(new SplitFieldView(form, context, item, options, enabled, "/"));

				} else if (typeFromFactory != null && "server_spinner".equalsIgnoreCase(typeFromFactory)) {
					// A spinner is built only in edit mode. In display mode, the current value
					// is shown as a plain label instead.
					if (enabled) {
						// The server list is fetched only in edit mode, where a spinner is
						// actually built.
						String[] options = context.getSettings().getServerNames();

						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled, true));

					} else {
						layoutPrincipal.addView(new LabelTextView(context, item.getValue()));
					}

				} else if (typeFromFactory != null && "group_users_spinner".equalsIgnoreCase(typeFromFactory)) {

					// User group names feed the same six-argument OptionSpinner used for servers.
					String[] options = context.getSettings().getUserGroupNames();
					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled, true));
				} else if (typeFromFactory != null && "spinner_com_edit_remote_ipv6".equalsIgnoreCase(typeFromFactory)) {

					String[] options = Settings.getRemoteIpv6Options();
					layoutPrincipal.addView(new ComboFieldView(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_address_list_text".equalsIgnoreCase(typeFromFactory)) {

					// The address list names and the remote IPv6 options above feed
					// ComboFieldView, which combines a spinner with text.
					String[] options = Settings.getAddressListNames();
					layoutPrincipal.addView(new ComboFieldView(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_chain_text".equalsIgnoreCase(typeFromFactory)) {

					// The chain options come from the padrao_chain defaults entry.
					String defaultOptions = context.getSettings().getDefaults().get("padrao_chain");
					String[] options = defaultOptions.split(",");
					layoutPrincipal.addView(new ComboFieldView(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_remote_ipv6".equalsIgnoreCase(typeFromFactory)) {

					// A copy of the option list is built in which empty strings are replaced by
					// "none" and everything else, null included, is copied. For example, ["",
					// "pool1"] becomes ["none", "pool1"]; the source array is left unchanged.
					String[] dirtyOptions = new String[context.getSettings().getRemoteIpv6Options().length];
					for (int i = 0; i < context.getSettings().getRemoteIpv6Options().length; i++) {
						if (context.getSettings().getRemoteIpv6Options()[i] != null && context.getSettings().getRemoteIpv6Options()[i].isEmpty()) {
							dirtyOptions[i] = "none";
						} else {
							dirtyOptions[i] = context.getSettings().getRemoteIpv6Options()[i];
						}
					}
					layoutPrincipal.addView(new OptionSpinner(form, context, item, dirtyOptions, enabled));

				} else if (typeFromFactory != null && "padrao_packet_marks".equalsIgnoreCase(typeFromFactory)) {
					// Packet marks feed a multi-spinner whose selections are joined with ",".
					String[] options = context.getSettings().getPacketMarks();
					layoutPrincipal.addView(new MultiSpinnerLayout(form, context, item, options, enabled, (",")));

				} else if (typeFromFactory != null && "target_address_com_add".equalsIgnoreCase(typeFromFactory)) {

					// Target address, WINS server and DNS server items all use the same
					// comma-separated address row.
					layoutPrincipal.addView(new AddressListRow(form, context, item, enabled, (",")));
				} else if (typeFromFactory != null && "address_add".equalsIgnoreCase(typeFromFactory)) {

					// Only C-38 and C-39 get the address row. Other codes edit the value as plain
					// text.
					if (Device.getCode().equalsIgnoreCase("C-38") || Device.getCode().equalsIgnoreCase("C-39")) {
						layoutPrincipal.addView(new AddressListRow(form, context, item, enabled, (",")));
					} else {
						layoutPrincipal.addView(new BoundEditText(form, context, item, enabled));
					}

				} else if (typeFromFactory != null && "target_wins_server_com_add".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new AddressListRow(form, context, item, enabled, (",")));
				} else if (typeFromFactory != null && "target_dns_server_com_add".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new AddressListRow(form, context, item, enabled, (",")));

				} else if (typeFromFactory != null && "spinner_interface".equalsIgnoreCase(typeFromFactory)) {

					String[] dirtyOptions = context.getSettings().getInterfaceNames();
					// C-14, C-5 and C-35 pass true as the last flag, C-9 gets a comma-joined
					// multi-spinner, and every other code passes false for both flags.
					if (Device.getCode().equalsIgnoreCase("C-14") 
							|| Device.getCode().equalsIgnoreCase("C-5")
							|| Device.getCode().equalsIgnoreCase("C-35")) {
						layoutPrincipal.addView(new OptionalChoiceSpinner(form, context, item, dirtyOptions, enabled, false,
								true));
					} else if (Device.getCode().equalsIgnoreCase("C-9")) {
						layoutPrincipal.addView(new MultiSpinnerLayout(form, context, item, dirtyOptions, enabled, (",")));
					} else{
						layoutPrincipal.addView(new OptionalChoiceSpinner(form, context, item, dirtyOptions, enabled, false,
							false));
					}

				} else if (typeFromFactory != null && "spinner_packet_names".equalsIgnoreCase(typeFromFactory)) {

					// For C-15 the packet marks are copied into an array one slot longer and
					// "no-mark" fills the last slot. With 2 marks, the result has 3 entries and
					// "no-mark" sits at index 2.
					if (Device.getCode().equalsIgnoreCase("C-15")) {
						String[] dpByoptions = context.getSettings().getPacketMarks();
						String[] options = new String[dpByoptions.length + 1];

						for (int i = 0; i < dpByoptions.length; i++) {
							options[i] = dpByoptions[i];
						}
						options[dpByoptions.length] = "no-mark";

						layoutPrincipal.addView(new MultiSpinnerLayout(form, context, item, options, enabled, (",")));
					} else {
						String[] options = context.getSettings().getPacketMarks();
						layoutPrincipal.addView(new OptionalChoiceSpinner(form, context, item, options, enabled, false,
								true));
					}

				} else if (typeFromFactory != null && "padrao_local_remote_address_pool".equalsIgnoreCase(typeFromFactory)) {

					// Pool names feed a combined spinner-and-text field.
					String[] dirtyOptions = Settings.getPoolNames();
					layoutPrincipal.addView(new ComboFieldView(form, context, item, dirtyOptions, enabled));

				} else if (typeFromFactory != null && "server_spinner_com_all".equalsIgnoreCase(typeFromFactory)) {

					// As with server_spinner, the choice spinner appears only in edit mode,
					// and display mode shows the value as a label.
					if (enabled) {
						String[] options = context.getSettings().getServerNames();

						// ChoiceSpinner is used here in place of OptionSpinner.
						layoutPrincipal.addView(new ChoiceSpinner(form, context, item, options, enabled));

					} else {
						layoutPrincipal.addView(new LabelTextView(context, item.getValue()));
					}
				} else if (typeFromFactory != null && "padrao_local_bridges".equalsIgnoreCase(typeFromFactory)) {

					// Bridge names feed a combined spinner-and-text field.
					String[] options = Settings.getBridgeNames();
					layoutPrincipal.addView(new ComboFieldView(form, context, item, options, enabled));

				} else if (typeFromFactory != null && "padrao_ppp_profile_default_no_yes".equalsIgnoreCase(typeFromFactory)) {

					// The two PPP profile types map to separate widget classes, each built from
					// the item alone.
					layoutPrincipal.addView(new PppProfileSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "dois_campos_com_checkbox_tempo".equalsIgnoreCase(typeFromFactory)) {

					// ScheduleView receives no option list, only the item and the mode.
					layoutPrincipal.addView(new ScheduleView(form, context, item, enabled));

				} else if (typeFromFactory != null && "padrao_ppp_profile_default_no_yes_required".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new PppProfileRequiredSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "spinner_types".equalsIgnoreCase(typeFromFactory)) {

					// Only C-20 gets the hotspot type spinner. Every other code falls back to a
					// text editor built with false for the enabled flag.
					if (Device.getCode().equalsIgnoreCase("C-20"))
						layoutPrincipal.addView(new HotspotTypeSpinner(form, context, item, enabled));
					else
						layoutPrincipal.addView(new BoundEditText(form, context, item, false));

				} else if (typeFromFactory != null && "spinner_p2p_disponiveis".equalsIgnoreCase(typeFromFactory)) {

					String defaultOptions = context.getSettings().getDefaults().get("padrao_p2p_disponiveis");

					String[] options = defaultOptions.split(",");
					// This is the only MultiSpinnerLayout built with the extra trailing argument
					// 1.
					layoutPrincipal.addView(new MultiSpinnerLayout(form, context, item, options, enabled, (","), 1));

				} else if (typeFromFactory != null && "spinner_private_algo".equalsIgnoreCase(typeFromFactory)) {

					// The private algorithm, MAC protocol, IP protocol and antenna mode branches
					// each split one defaults entry into an OptionSpinner.
					String defaultOptions = context.getSettings().getDefaults().get("padrao_private_algo");

					String[] options = defaultOptions.split(",");
					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_mac_protocol".equalsIgnoreCase(typeFromFactory)) {

					String defaultOptions = context.getSettings().getDefaults().get("padrao_torch_mac_protocol");

					String[] options = defaultOptions.split(",");
					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_ip_protocol".equalsIgnoreCase(typeFromFactory)) {

					String defaultOptions = context.getSettings().getDefaults().get("padrao_torch_ip_protocol");

					String[] options = defaultOptions.split(",");
					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "padrao_wireless_antenna_mode".equalsIgnoreCase(typeFromFactory)) {

					String defaultOptions = context.getSettings().getDefaults().get("padrao_antenna_mode_wireless");

					String[] options = defaultOptions.split(",");
					layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
				} else if (typeFromFactory != null && "spinner_profile_ppp".equalsIgnoreCase(typeFromFactory)) {
					// C-17 lists user profile names. Every other code lists PPP profile names.
					if (Device.getCode().equalsIgnoreCase("C-17")) {
						String[] options = context.getSettings().getUserProfileNames();
						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));

					} else {
						String[] options = context.getSettings().getPppProfileNames();
						layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
					}
				} else if (typeFromFactory != null && "spinner_security_prof_wireless".equalsIgnoreCase(typeFromFactory)) {

					// This spinner takes no option list from this method.
					layoutPrincipal.addView(new OptionsSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "spinner_true_false".equalsIgnoreCase(typeFromFactory)) {

					// Both true/false types produce the same widget with the same arguments.
					layoutPrincipal.addView(new BooleanSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "spinner_true_false_for_enabled".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new BooleanSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "padrao_speed_interface".equalsIgnoreCase(typeFromFactory)) {

					// The speed, wireless protocol and antenna mode spinners take only the item
					// and the mode.
					layoutPrincipal.addView(new SpeedInterfaceSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "padrao_frequencia_wireless".equalsIgnoreCase(typeFromFactory)) {

					// A new factory is created for each item of this type, and it returns the view
					// to add.
					layoutPrincipal.addView(new SpinnerFactory().createSpinner(form, context, item, enabled));
				} else if (typeFromFactory != null && "padrao_wireless_protocol".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new ProtocolSpinner(form, context, item, enabled));
				} else if (typeFromFactory != null && "padrao_wireless_sec_prof_mode".equalsIgnoreCase(typeFromFactory)) {

					// Only C-7, C-3, C-16 and C-40 receive an editor here. For any other code this
					// type leaves just the label.
					if (Device.getCode().equalsIgnoreCase("C-7")) {
						layoutPrincipal.addView(new SecurityProfileSpinner(form, context, item, enabled));
					} else if (Device.getCode().equalsIgnoreCase("C-3"))
						layoutPrincipal.addView(new WirelessModeSpinner(form, context, item, enabled));
					else {
						if (Device.getCode().equalsIgnoreCase("C-16")) {

							String defaultOptions = context.getSettings().getDefaults().get("padrao_mode_wireless");

							String[] options = defaultOptions.split(",");
							layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));
						} else if (Device.getCode().equalsIgnoreCase("C-40")) {

							String defaultOptions = context.getSettings().getDefaults().get("padrao_ntp_client_modes");

							String[] options = defaultOptions.split(",");
							layoutPrincipal.addView(new OptionSpinner(form, context, item, options, enabled));

						}
					}

				} else if (typeFromFactory != null && "padrao_antena_mode".equalsIgnoreCase(typeFromFactory)) {

					layoutPrincipal.addView(new AntennaModeSpinner(form, context, item, enabled));

				} else if (typeFromFactory != null && "spinner_bandwidth".equalsIgnoreCase(typeFromFactory)) {
					// Both spinners edit the same item, with index 0 for RX and 1 for TX. Both
					// labels extend the item label.
					label.setText(label.getText() + ("(RX)"));
					// Both spinners are built before either is added, and the RX spinner is added
					// directly under the extended label.
					BandwidthSpinner rxSpinner = new BandwidthSpinner(form, context, item, 0, enabled);
					BandwidthSpinner txSpinner = new BandwidthSpinner(form, context, item, 1, enabled);

					layoutPrincipal.addView(rxSpinner);

					// The TX label is built from item.getLabel(), not from the RX label's text, so
					// it does not carry the "(RX)" suffix.
					LabelTextView txLabel = new LabelTextView(context, item.getLabel() + ("(TX)"));
					layoutPrincipal.addView(txLabel);
					layoutPrincipal.addView(txSpinner);
				} else if (typeFromFactory != null && "spinner_interface_none".equalsIgnoreCase(typeFromFactory)) {
					String[] options = context.getSettings().getInterfaceNames();

					// Interface names are passed with flags true and false, the reverse of the
					// queue type branch below, which passes false and false.
					layoutPrincipal.addView(new OptionalChoiceSpinner(form, context, item, options, enabled, true,
							false));
				} else if (typeFromFactory != null && "spinner_queue_types".equalsIgnoreCase(typeFromFactory)) {
					String[] options = context.getSettings().getQueueTypeNames();

					layoutPrincipal.addView(new OptionalChoiceSpinner(form, context, item, options, enabled, false,
							false));
				} else {
					// Any type not matched above falls back to a text editor built with false for
					// the enabled flag.
					layoutPrincipal.addView(new BoundEditText(form, context, item, false));
				}

			}
		}

		// Returns the same view it received, now holding the appended rows, so callers can use the
		// result in place of the argument.
		return textosView;
	}
}
