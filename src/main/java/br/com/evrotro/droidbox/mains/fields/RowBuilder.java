/*
 * Builds the rows of a configuration form inside a given view, turning each child item of the
 * current screen item into a label plus an input widget. It first merges the screen's own items
 * with blank placeholder items taken from the selected command's full-label list. It then sorts
 * the merged list and writes it back to the screen. For each item it resolves a field type from
 * LookupData, preferring a command-specific entry, and a long if/else chain picks the widget
 * class, often varying by command code. The activity, screen, command and application data all
 * come from static fields of the parent builder, so those must be set before buildRows is called.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.view.View;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.mains.MainActivity;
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
import br.com.evrotro.droidbox.widgets.HotspotTypeSpinner;
import br.com.evrotro.droidbox.widgets.TimeField;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.ValueEditText;
import br.com.evrotro.droidbox.widgets.WirelessModeSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; its single static method reads the shared static fields inherited
 * from FieldLayoutBuilder.
 */
public class RowBuilder extends FieldLayoutBuilder {
	
	/**
	 * Appends rows to the LinearLayout with id conteiner_textos inside view and returns the same
	 * view. Existing children are never removed, so calling it twice on one view adds every row
	 * twice. The enabled flag is passed through to the widget constructors, and it also decides
	 * whether items of type none or display-only items get a row at all.
	 */
	public static View buildRows(View view, boolean enabled){
		// Copies the parent's static fields into locals. The screen is the item whose children
		// become rows, and the command is the selected item whose code steers the per-command
		// branches below.
		MainActivity activity = context; ConfigItem screen = rootStat, command = selectedStat; ApplicationContext appData = appContext;
		
		String value, valueTmp, master_interface;
		ConfigItem configItem;
		
		// Rows go into this container, not into view itself; findViewById returns null when the id
		// is absent, and the first addView would then throw.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.conteiner_textos);
		
		LookupData lookupData = appData.getFieldTypes();
		
		List<ConfigItem> configItems = new ArrayList<ConfigItem>();
		
		// Keyed by item key, so a screen item replaces a placeholder with the same key; a key that
		// appears twice among the screen items keeps only the later item.
		Map<String, ConfigItem> mapEditText = new HashMap<String, ConfigItem>();
		
		boolean encontrado = false;
		
		// The defaults entry naming the master interface key; if it is null, equalsIgnoreCase
		// below returns false for every item and the placeholders are added.
		master_interface = appData.getDefaults().get("padrao_master_interface");
		
		
		// Case-insensitive search for an item whose key equals the master interface key; it stops
		// at the first match.
		for (int i = 0; i < screen.getItems().size();i++){
			if(screen.getItems().get(i).getKey().equalsIgnoreCase(master_interface)){
				encontrado = true;
				break;
			}
		}
		
		// The command's full label is split on commas, and each entry becomes the key of one
		// placeholder item in the next loop.
		String[] interfaces = appData.getFullLabels().getFullLabel(command.getCode()).split(",");

		// without the master interface entry, start from this command's default fields
		if(encontrado == false){
			// Placeholders carry an empty value and are visible, so they render as empty fields
			// unless a real screen item with the same key overwrites them in the following loop.
			for (int i = 0; i < interfaces.length; i++){
				ConfigItem item = new ConfigItem();
				item.setKey(interfaces[i]);
				item.setValue("");
				item.setVisible(true);
				
				mapEditText.put(interfaces[i], item);
			}
		}
		
		// Runs after the placeholder loop so that real items win on key collisions; reversing the
		// two loops would show blank placeholders instead of current values.
		for (ConfigItem item: screen.getItems()){
			mapEditText.put(item.getKey(), item);
		}
		
		// HashMap iteration order is unspecified, which is why the list is sorted right after
		// being filled.
		for (String k: mapEditText.keySet()){
			configItems.add(mapEditText.get(k));
		}
		
		// Relies on ConfigItem's natural ordering to give a stable row order; Collections.sort
		// throws ClassCastException if ConfigItem is not Comparable.
		Collections.sort(configItems);
						
		// Writes the merged, sorted list back into the screen, so the placeholders become real
		// items that the widgets bound to screen work with, and later reads of screen.getItems()
		// see them.
		screen.setItems(configItems);
		
		for (int i = 0; i < configItems.size();i++){
			
			configItem = configItems.get(i);
				
			// value is the generic field type for the key, defaulting to "none", while valueTmp is
			// a per-command override looked up under key_code. For key "x" on command code "C-15"
			// the override key is "x_C-15"; if that entry is missing or empty, the generic type is
			// used.
			value = lookupData.get(configItem.getKey(), "none");
			valueTmp = lookupData.get(configItem.getKey()+"_"+command.getCode(), "");
			
			// An empty override falls back to the generic type, so a command can only replace a
			// field's type, never blank it.
			if(valueTmp.equalsIgnoreCase("")){
				valueTmp = value;
			}
			
			// The defaults entry under the item's key is a comma list of screen codes. When the
			// current screen's code is in that list (compared case-insensitively), the item is
			// treated as display-only on this screen.
			String[] templateOI = appData.getDefaults().get(configItem.getKey(), "").split(",");
			
			boolean displayOnly = false;
			
			// The loop has no break, so a match anywhere in the list sets the flag, and repeated
			// codes in the list change nothing.
			for (int j = 0; j < templateOI.length; j++) {
				if(templateOI[j].equalsIgnoreCase(screen.getCode())){
					displayOnly = true;
				}
			
			}
			
			// Fallback for disabled forms: a visible item whose type is none, or that is
			// display-only on this screen, still shows its label and a BoundEditText built with
			// enabled false. When enabled is true, items of type none get no row at all.
			if(configItem.isVisible() && enabled == false && (valueTmp.equalsIgnoreCase("none") || displayOnly == true)){
				LabelTextView ltv = new LabelTextView(activity, configItem.getLabel());
				BoundEditText bet = new BoundEditText(screen, activity, configItem, false);
				layout.addView(ltv);
				layout.addView(bet);
			}
			
			// Main rendering path. Its conditions exclude exactly the cases the previous block
			// covers, so an item never gets both rows. Types never, stats and monitor get no row
			// here; they appear only through the previous block, when display-only on a disabled
			// form.
			if(configItem.isVisible() && !valueTmp.equalsIgnoreCase("none") && !valueTmp.equalsIgnoreCase("never") 
					&& !valueTmp.equalsIgnoreCase("stats") && !valueTmp.equalsIgnoreCase("monitor") && !displayOnly){
				
				// The label is added before the type branch so each branch's widget appears under
				// it; several branches change its text afterwards or add a second label.
				LabelTextView ltv = new LabelTextView(activity, configItem.getLabel());
				layout.addView(ltv);
				
				if (valueTmp != null && "text".equalsIgnoreCase(valueTmp)){
					
					// Command C-5 gets a (0x) suffix on the label; apart from that, both branches
					// add the same BoundEditText with the caller's enabled flag.
					if(command.getCode().equalsIgnoreCase("C-5")){
						ltv.setText(ltv.getText()+"(0x)");
						BoundEditText bet = new BoundEditText(screen, activity, configItem, enabled);
						layout.addView(bet);
					}else{
						BoundEditText bet = new BoundEditText(screen, activity, configItem, enabled);
						layout.addView(bet);
					}
					
				}else if (valueTmp != null && "text_number".equalsIgnoreCase(valueTmp)){
					
					// A non-empty default for the key is appended to the label after a space, so
					// label "Size" with default "100" shows "Size 100"; invalidate asks the view
					// to redraw with the new text.
					String defaultValue = appData.getDefaults().get(configItem.getKey());
					
					if(defaultValue != null && !"".equalsIgnoreCase(defaultValue)){
						ltv.setText(ltv.getText()+ " "+defaultValue);
						ltv.invalidate();
					}
					
					ValueEditText valueEditText = new ValueEditText(screen, activity, configItem, enabled);
					layout.addView(valueEditText);
					
				}else if (valueTmp != null && "text_show_disabled".equalsIgnoreCase(valueTmp)){
					ReadOnlyEditText ret = new ReadOnlyEditText(screen, activity, configItem);
					layout.addView(ret);
				}else if (valueTmp != null && "checkbox_authentication_types_wireless".equalsIgnoreCase(valueTmp)){
					// Checkbox options come from a comma-separated defaults entry; the two cipher
					// branches, the PPPoE branch and the RADIUS branch that follow use the same
					// pattern, each reading its own key.
					String[] array = appData.getDefaults().get("padrao_authentication_types_security_profiles_wireless").split(",");
					CheckBoxListLayout cbl = new CheckBoxListLayout(screen, activity, configItem, array, enabled);
					layout.addView(cbl);
				}else if (valueTmp != null && "text_com_label_ex_5ms".equalsIgnoreCase(valueTmp)){
					// Only the label suffix differs from the plain text branch; the input is the
					// same BoundEditText.
					ltv.setText(ltv.getText()+"(5ms, 5s)");
					BoundEditText bet = new BoundEditText(screen, activity, configItem, enabled);
					layout.addView(bet);
				}else if (valueTmp != null && "spinner_unicast_ciphers_security_prof_wireless".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_unicast_ciphers_security_profiles_wireless").split(",");
					CheckBoxListLayout cbl = new CheckBoxListLayout(screen, activity, configItem, array, enabled);
					layout.addView(cbl);
				}else if (valueTmp != null && "spinner_group_ciphers_security_prof_wireless".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_group_ciphers_security_profiles_wireless").split(",");
					CheckBoxListLayout cbl = new CheckBoxListLayout(screen, activity, configItem, array, enabled);
					layout.addView(cbl);
				}else if (valueTmp != null && "padrao_pppoe_client_interface_allow".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_pppoe_client_interface_allow").split(",");
					CheckBoxListLayout cbl = new CheckBoxListLayout(screen, activity, configItem, array, enabled);
					layout.addView(cbl);
				}else if (valueTmp != null && "padrao_radius_valores_services".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_radius_valores_services").split(",");
					CheckBoxListLayout cbl = new CheckBoxListLayout(screen, activity, configItem, array, enabled);
					layout.addView(cbl);
				}else if (valueTmp != null && "text_edit_dois_campos_numericos".equalsIgnoreCase(valueTmp)){
					// The two-number type takes three shapes: a TimeField with an 00:00:00 hint
					// for C-15, a single ValueEditText for C-16 and C-3, and otherwise a
					// PairEditView given "/" as its separator.
					if(command.getCode().equalsIgnoreCase("C-15")){
						TimeField timeField = new TimeField(screen, activity, configItem, enabled, "00:00:00");
						layout.addView(timeField);
					}else if(command.getCode().equalsIgnoreCase("C-16") || command.getCode().equalsIgnoreCase("C-3")){
						ValueEditText valueEditText = new ValueEditText(screen, activity, configItem, enabled);
						layout.addView(valueEditText);
					}else{
						PairEditView pairEditView = new PairEditView(screen, activity, configItem, enabled, "/");
						layout.addView(pairEditView);
					}
					
				}else if (valueTmp != null && "spinner_dis_ena_arp".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_arp").split(",");
					OptionSpinner spinnerOption = new OptionSpinner(screen, activity, configItem, array, enabled);
					layout.addView(spinnerOption);
				}else if (valueTmp != null && "spinner_dis_ena".equalsIgnoreCase(valueTmp)){
					EnabledDisabledSpinner edsSpinner = new EnabledDisabledSpinner(screen, activity, configItem, enabled);
					layout.addView(edsSpinner);
				}else if (valueTmp != null && "spinner_apenas_campo_disabled".equalsIgnoreCase(valueTmp)){
					ToggleStateSpinner tss = new ToggleStateSpinner(screen, activity, configItem, enabled);
					layout.addView(tss);
				}else if (valueTmp != null && "server_spinner_com_all".equalsIgnoreCase(valueTmp)){
					
					// With enabled set, a ChoiceSpinner lists the server names; when disabled, ltv
					// is reassigned to a second LabelTextView that shows the item's current value
					// as plain text, with no input widget.
					if(enabled){
						String[] array = activity.getAppData().getServerNames();
						ChoiceSpinner cs = new ChoiceSpinner(screen, activity, configItem, array, enabled);
						layout.addView(cs);
					}else{
						ltv = new LabelTextView(activity, configItem.getValue());
						layout.addView(ltv);
					}
					
				}else if (valueTmp != null && "texto_com_hint_de_horario".equalsIgnoreCase(valueTmp)){
					
					// This and the next branch differ only in the pattern passed to TimeField,
					// whole seconds here and milliseconds there.
					TimeField timeField = new TimeField(screen, activity, configItem, enabled, "00:00:00");
					layout.addView(timeField);
					
				}else if (valueTmp != null && "texto_com_hint_de_horario_milisegundos".equalsIgnoreCase(valueTmp)){
					
					TimeField timeField = new TimeField(screen, activity, configItem, enabled, "00:00:00.000");
					layout.addView(timeField);
					
				}else if (valueTmp != null && "spinner_simple_queue_parent".equalsIgnoreCase(valueTmp)){
					
					// Parent choices depend on the command: simple queue names with the extra true
					// flag for C-14, a merged list for C-15, and simple queue names without that
					// flag for every other command.
					if(command.getCode().equalsIgnoreCase("C-14")){
						
						String[] array = activity.getAppData().getSimpleQueueNames();
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled, true);
						layout.addView(optionSpinner);
					
					}else if(command.getCode().equalsIgnoreCase("C-15")){
						
						String[] array = activity.getAppData().getInterfaceNames();
						String[] queueTrees = activity.getAppData().getQueueTreeNames();
						String[] globals = activity.getAppData().getDefaults().get("padrao_queue_tree_globais").split(",");
						
						// parent choices: interfaces, then queue trees, then the global entries
						String[] newArray = new String[array.length+queueTrees.length+globals.length];
						
						// j is the write index shared by all three copy loops; with 2 interfaces,
						// 1 queue tree and 2 global entries the array has 5 slots, filled at 0-1,
						// 2 and 3-4.
						int j = 0;
						
						for (int k = 0; k < array.length; k++) {
							newArray[j] = array[k];
							j++;
						}
						
						for (int k = 0; k < queueTrees.length; k++) {
							newArray[j] = queueTrees[k];
							j++;
						}
						
						for (int k = 0; k < globals.length; k++) {
							newArray[j] = globals[k];
							j++;
						}
						
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, newArray, enabled);
						layout.addView(optionSpinner);
					
					}else{
						String[] array = activity.getAppData().getSimpleQueueNames();
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
						layout.addView(optionSpinner);
						
					}
					
				}else if (valueTmp != null && "dois_spinner".equalsIgnoreCase(valueTmp)){
					// Queue type names feed a SpinnerListLayout that takes "/" as its separator.
					String[] array = appData.getQueueTypeNames();
					SpinnerListLayout spinnerListLayout = new SpinnerListLayout(screen, activity, configItem, array, "/", enabled);
					layout.addView(spinnerListLayout);
				}else if (valueTmp != null && "text_spinner_upload_download".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getDefaults().get("padrao_bandwidth").split(",");
					
					// C-15 gets a ComboFieldView over the bandwidth presets; other commands get a
					// SplitFieldView over the same presets with "/" as its separator.
					if(command.getCode().equalsIgnoreCase("C-15")){
						ComboFieldView combo = new ComboFieldView(screen, activity, configItem, array, enabled);
						layout.addView(combo);
					}else{
						SplitFieldView split = new SplitFieldView(screen, activity, configItem, array, enabled, "/");
						layout.addView(split);
					}
					
					
					
				}else if (valueTmp != null && "server_spinner".equalsIgnoreCase(valueTmp)){
					
					// On C-33 the server field is a plain BoundEditText. On other commands it
					// follows the same enabled/disabled split as the server_spinner_com_all
					// branch, but with an OptionSpinner given the extra true flag.
					if(command.getCode().equalsIgnoreCase("C-33")){
						BoundEditText bet = new BoundEditText(screen, activity, configItem, enabled);
						layout.addView(bet);
					}else{
						if(enabled){
							String[] array = activity.getAppData().getServerNames();
							OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled, true);
							layout.addView(optionSpinner);
						}else{
							ltv = new LabelTextView(activity, configItem.getValue());
							layout.addView(ltv);
						}
					}
					
				}else if (valueTmp != null && "group_users_spinner".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getUserGroupNames();
					OptionSpinner con = new OptionSpinner(screen, activity, configItem, array, enabled, true);
					layout.addView(con);
				}else if (valueTmp != null && "spinner_address_list_text".equalsIgnoreCase(valueTmp)){
					// Address lists here, and chains, pools and bridges further down, all use a
					// ComboFieldView; only the source of the option array differs.
					String[] array = appData.getAddressListNames();
					ComboFieldView combo= new ComboFieldView(screen, activity, configItem, array, enabled);
					layout.addView(combo);
				}else if (valueTmp != null && "spinner_chain_text".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getDefaults().get("padrao_chain").split(",");
					ComboFieldView combo = new ComboFieldView(screen, activity, configItem, array, enabled);
					layout.addView(combo);
				}else if (valueTmp != null && "padrao_packet_marks".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getPacketMarks();
					MultiSpinnerLayout msl = new MultiSpinnerLayout(screen, activity, configItem, array, enabled, ",");
					layout.addView(msl);
				}else if (valueTmp != null && "target_address_com_add".equalsIgnoreCase(valueTmp)){
					// Address-style fields use an AddressListRow with "," as separator. The
					// address_add type uses it only on C-38 and C-39 and falls back to a
					// BoundEditText elsewhere.
					AddressListRow addressListRow = new AddressListRow(screen, activity, configItem, enabled, ",");
					layout.addView(addressListRow);
				}else if (valueTmp != null && "address_add".equalsIgnoreCase(valueTmp)){
					if(command.getCode().equalsIgnoreCase("C-38") || command.getCode().equalsIgnoreCase("C-39")){
						AddressListRow addressListRow = new AddressListRow(screen, activity, configItem, enabled, ",");
						layout.addView(addressListRow);
					}else{
						BoundEditText bet = new BoundEditText(screen, activity, configItem, enabled);
						layout.addView(bet);
					}
					
				}else if (valueTmp != null && "target_wins_server_com_add".equalsIgnoreCase(valueTmp)){
					AddressListRow addressListRow = new AddressListRow(screen, activity, configItem, enabled, ",");
					layout.addView(addressListRow);
				}else if (valueTmp != null && "target_dns_server_com_add".equalsIgnoreCase(valueTmp)){
					AddressListRow addressListRow = new AddressListRow(screen, activity, configItem, enabled, ",");
					layout.addView(addressListRow);
				}else if (valueTmp != null && "spinner_interface".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getInterfaceNames();
					// Interface names are fetched once for all three cases. C-14, C-5 and C-35
					// pass true as the last OptionalChoiceSpinner flag, C-9 uses a
					// MultiSpinnerLayout with "," as separator, and every other command passes
					// false for both flags.
					if(command.getCode().equalsIgnoreCase("C-14") || command.getCode().equalsIgnoreCase("C-5") || command.getCode().equalsIgnoreCase("C-35")){
						OptionalChoiceSpinner ocs = new OptionalChoiceSpinner(screen, activity, configItem, array, enabled, false, true);
						layout.addView(ocs);
					}else if(command.getCode().equalsIgnoreCase("C-9")){
						MultiSpinnerLayout msl = new MultiSpinnerLayout(screen, activity, configItem, array, enabled, ",");
						layout.addView(msl);
					}else{
						OptionalChoiceSpinner ocs = new OptionalChoiceSpinner(screen, activity, configItem, array, enabled, false, false);
						layout.addView(ocs);
					}
					
				}else if (valueTmp != null && "spinner_packet_names".equalsIgnoreCase(valueTmp)){
					if(command.getCode().equalsIgnoreCase("C-15")){
						
						String[] array = activity.getAppData().getPacketMarks();
						
						// On C-15 the packet marks are copied into an array one slot longer so
						// that "no-mark" is the last option; with 3 marks it lands at index 3.
						String[] newArray = new String[array.length+1];
						
						for (int i2 = 0; i2 < array.length; i2++) {
							newArray[i2] = array[i2]; 
						}
						
						newArray[array.length] = "no-mark";
						
						MultiSpinnerLayout msl = new MultiSpinnerLayout(screen, activity, configItem, newArray, enabled, ",");
						layout.addView(msl);
					}else{
						String[] array = activity.getAppData().getPacketMarks();
						OptionalChoiceSpinner ocs = new OptionalChoiceSpinner(screen, activity, configItem, array, enabled, false, true);
						layout.addView(ocs);
					}
				}else if (valueTmp != null && "padrao_ppp_profile_default_no_yes".equalsIgnoreCase(valueTmp)){
					PppProfileSpinner pps = new PppProfileSpinner(screen, activity, configItem, enabled);
					layout.addView(pps);
				}else if (valueTmp != null && "padrao_local_remote_address_pool".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getPoolNames();
					ComboFieldView combo = new ComboFieldView(screen, activity, configItem, array, enabled);
					layout.addView(combo);
				}else if (valueTmp != null && "padrao_local_bridges".equalsIgnoreCase(valueTmp)){
					String[] array = appData.getBridgeNames();
					ComboFieldView combo = new ComboFieldView(screen, activity, configItem, array, enabled);
					layout.addView(combo);
				}else if (valueTmp != null && "dois_campos_com_checkbox_tempo".equalsIgnoreCase(valueTmp)){
					ScheduleView s = new ScheduleView(screen, activity, configItem, enabled);
					layout.addView(s);
				}else if (valueTmp != null && "padrao_ppp_profile_default_no_yes_required".equalsIgnoreCase(valueTmp)){
					PppProfileRequiredSpinner pps = new PppProfileRequiredSpinner(screen, activity, configItem, enabled);
					layout.addView(pps);
				}else if (valueTmp != null && "spinner_types".equalsIgnoreCase(valueTmp)){
					// spinner_types gets a HotspotTypeSpinner only on C-20; other commands show a
					// BoundEditText built with enabled false whatever the caller passed.
					if(command.getCode().equalsIgnoreCase("C-20")){
						HotspotTypeSpinner hts = new HotspotTypeSpinner(screen, activity, configItem, enabled);
						layout.addView(hts);
					}else{
						BoundEditText bet = new BoundEditText(screen, activity, configItem, false);
						layout.addView(bet);
					}
				}else if (valueTmp != null && "spinner_p2p_disponiveis".equalsIgnoreCase(valueTmp)){
					String array[] = activity.getAppData().getDefaults().get("padrao_p2p_disponiveis").split(",");
					// Unlike the other MultiSpinnerLayout calls, this one passes an extra trailing
					// argument of 1.
					MultiSpinnerLayout msl = new MultiSpinnerLayout(screen, activity, configItem, array, enabled, ",", 1);
					layout.addView(msl);
				}else if (valueTmp != null && "spinner_private_algo".equalsIgnoreCase(valueTmp)){
					String array[] = activity.getAppData().getDefaults().get("padrao_private_algo").split(",");
					OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
					layout.addView(optionSpinner);
				}else if (valueTmp != null && "spinner_mac_protocol".equalsIgnoreCase(valueTmp)){
					String array[] = activity.getAppData().getDefaults().get("padrao_torch_mac_protocol").split(",");
					OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
					layout.addView(optionSpinner);
				}else if (valueTmp != null && "spinner_ip_protocol".equalsIgnoreCase(valueTmp)){
					String array[] = activity.getAppData().getDefaults().get("padrao_torch_ip_protocol").split(",");
					OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
					layout.addView(optionSpinner);
				}else if (valueTmp != null && "padrao_wireless_antenna_mode".equalsIgnoreCase(valueTmp)){
					String array[] = activity.getAppData().getDefaults().get("padrao_antenna_mode_wireless").split(",");
					OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
					layout.addView(optionSpinner);
				}else if (valueTmp != null && "spinner_profile_ppp".equalsIgnoreCase(valueTmp)){
					// C-17 lists user profile names; every other command lists PPP profile names.
					if(command.getCode().equalsIgnoreCase("C-17")){
						String array[] = activity.getAppData().getUserProfileNames();
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
						layout.addView(optionSpinner);
					}else{
						String array[] = activity.getAppData().getPppProfileNames();
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
						layout.addView(optionSpinner);
					}
				}else if (valueTmp != null && "spinner_security_prof_wireless".equalsIgnoreCase(valueTmp)){
					OptionsSpinner os = new OptionsSpinner(screen, activity, configItem, enabled);
					layout.addView(os);
				}else if (valueTmp != null && "spinner_true_false".equalsIgnoreCase(valueTmp)){
					// The two true/false types build the same BooleanSpinner with the same
					// arguments.
					BooleanSpinner bs = new BooleanSpinner(screen, activity, configItem, enabled);
					layout.addView(bs);
				}else if (valueTmp != null && "spinner_true_false_for_enabled".equalsIgnoreCase(valueTmp)){
					BooleanSpinner bs = new BooleanSpinner(screen, activity, configItem, enabled);
					layout.addView(bs);
				}else if (valueTmp != null && "padrao_speed_interface".equalsIgnoreCase(valueTmp)){
					SpeedInterfaceSpinner speedInterfaceSpinner = new SpeedInterfaceSpinner(screen, activity, configItem, enabled);
					layout.addView(speedInterfaceSpinner);
				}else if (valueTmp != null && "padrao_frequencia_wireless".equalsIgnoreCase(valueTmp)){
					// The frequency field comes from SpinnerFactory, which returns a plain View
					// rather than a specific widget class.
					View freqView = new SpinnerFactory().createSpinner(screen, activity, configItem, enabled);
					layout.addView(freqView);
				}else if (valueTmp != null && "padrao_wireless_protocol".equalsIgnoreCase(valueTmp)){
					ProtocolSpinner protocolSpinner = new ProtocolSpinner(screen, activity, configItem, enabled);
					layout.addView(protocolSpinner);
				}else if (valueTmp != null && "padrao_wireless_sec_prof_mode".equalsIgnoreCase(valueTmp)){
					// This type key picks a widget by command code: SecurityProfileSpinner for
					// C-7, WirelessModeSpinner for C-3, and OptionSpinner over comma-separated
					// defaults lists for C-16 and C-40. For any other command only the label is
					// added.
					if(command.getCode().equalsIgnoreCase("C-7")){
						SecurityProfileSpinner securityProfileSpinner = new SecurityProfileSpinner(screen, activity, configItem, enabled);
						layout.addView(securityProfileSpinner);
					}else if(command.getCode().equalsIgnoreCase("C-3")){
						WirelessModeSpinner wirelessModeSpinner = new WirelessModeSpinner(screen, activity, configItem, enabled);
						layout.addView(wirelessModeSpinner);
					}else if(command.getCode().equalsIgnoreCase("C-16")){
						String array[] = activity.getAppData().getDefaults().get("padrao_mode_wireless").split(",");
						OptionSpinner optionSpinner = new OptionSpinner(screen, activity, configItem, array, enabled);
						layout.addView(optionSpinner);
					}else if(command.getCode().equalsIgnoreCase("C-40")){
						String cteste[] = activity.getAppData().getDefaults().get("padrao_ntp_client_modes").split(",");
						OptionSpinner os = new OptionSpinner(screen, activity, configItem, cteste, enabled);
						layout.addView(os);
					}
					
					
				}else if (valueTmp != null && "padrao_antena_mode".equalsIgnoreCase(valueTmp)){
					AntennaModeSpinner am = new AntennaModeSpinner(screen, activity, configItem, enabled);
					layout.addView(am);
				}else if (valueTmp != null && "spinner_bandwidth".equalsIgnoreCase(valueTmp)){
					// The bandwidth item gets two spinners bound to the same item, index 0 for RX
					// and 1 for TX. The RX suffix goes on the label already added, and the views
					// are then added as RX spinner, TX label, TX spinner, so each spinner sits
					// under its own label.
					ltv.setText(ltv.getText()+"(RX)");
					int id_de_estrutura = 0;
					int id_de_transmissao = 1;
					
					BandwidthSpinner rxSpinner = new BandwidthSpinner(screen, activity, configItem, id_de_estrutura, enabled);
					BandwidthSpinner txSpinner = new BandwidthSpinner(screen, activity, configItem, id_de_transmissao, enabled);
					layout.addView(rxSpinner);
					// The TX label is built from the item's label, as the RX label is.
					ltv = new LabelTextView(activity, configItem.getLabel()+"(TX)");
					layout.addView(ltv);
					layout.addView(txSpinner);
				}else if (valueTmp != null && "spinner_interface_none".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getInterfaceNames();
					// Same interface list as spinner_interface, but with true as the first
					// OptionalChoiceSpinner flag and false as the second.
					OptionalChoiceSpinner ocs = new OptionalChoiceSpinner(screen, activity, configItem, array, enabled, true, false);
					layout.addView(ocs);
				}else if (valueTmp != null && "spinner_queue_types".equalsIgnoreCase(valueTmp)){
					String[] array = activity.getAppData().getQueueTypeNames();
					OptionalChoiceSpinner ocs = new OptionalChoiceSpinner(screen, activity, configItem, array, enabled, false, false);
					layout.addView(ocs);
				}else{
					// Any type not matched above gets a BoundEditText built with enabled false
					// regardless of the enabled argument.
					BoundEditText bet = new BoundEditText(screen, activity, configItem, false);
					layout.addView(bet);
				}

			}
		}
		
		// Returns the same view that was passed in, now with the rows appended to its container.
		return view;
	}

}
