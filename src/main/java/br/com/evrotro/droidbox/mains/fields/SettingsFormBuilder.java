/*
 * Builds a settings form by appending a label and an input view for each config item of rootStat
 * to the LinearLayout R.id.conteiner_textos inside rootView. It first merges placeholder items,
 * one for each name in the screen's comma-separated label list, with rootStat's real items, sorts
 * them, and writes the sorted list back into rootStat before any view is made. For each item, a
 * type string is looked up by key, with a screen-specific entry taking priority. That string, the
 * screen code from selectedStat and the enabled flag choose the widget class and its option list.
 * Views are only appended and never removed.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.view.View;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.widgets.AntennaModeSpinner;
import br.com.evrotro.droidbox.widgets.BandwidthSpinner;
import br.com.evrotro.droidbox.widgets.CheckBoxListLayout;
import br.com.evrotro.droidbox.widgets.EnabledDisabledSpinner;
import br.com.evrotro.droidbox.widgets.OptionSpinner;
import br.com.evrotro.droidbox.widgets.PppProfileSpinner;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.ValueEditText;
import br.com.evrotro.droidbox.widgets.ReadOnlyEditText;
import br.com.evrotro.droidbox.widgets.LabelTextView;
import br.com.evrotro.droidbox.widgets.SpinnerListLayout;
import br.com.evrotro.droidbox.widgets.PppProfileRequiredSpinner;
import br.com.evrotro.droidbox.widgets.ChoiceSpinner;
import br.com.evrotro.droidbox.widgets.MultiSpinnerLayout;
import br.com.evrotro.droidbox.widgets.OptionalChoiceSpinner;
import br.com.evrotro.droidbox.widgets.SecurityProfileSpinner;
import br.com.evrotro.droidbox.widgets.OptionsSpinner;
import br.com.evrotro.droidbox.widgets.SpeedInterfaceSpinner;
import br.com.evrotro.droidbox.widgets.BooleanSpinner;
import br.com.evrotro.droidbox.widgets.SpinnerFactory;
import br.com.evrotro.droidbox.widgets.HotspotTypeSpinner;
import br.com.evrotro.droidbox.widgets.WirelessModeSpinner;
import br.com.evrotro.droidbox.widgets.ProtocolSpinner;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.SplitFieldView;
import br.com.evrotro.droidbox.widgets.ComboFieldView;
import br.com.evrotro.droidbox.widgets.PairEditView;
import br.com.evrotro.droidbox.widgets.ScheduleView;
import br.com.evrotro.droidbox.widgets.AddressListRow;
import br.com.evrotro.droidbox.widgets.TimeField;
import br.com.evrotro.droidbox.utils.LookupData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one static builder. Because the method is static, the appContext, rootStat, selectedStat
 * and context it reads must be static members reachable from this class, so they act as state
 * shared with whatever set them.
 */
public class SettingsFormBuilder extends FormActivity {

	/**
	 * Requires rootView to contain a LinearLayout with id R.id.conteiner_textos; if the view is
	 * missing or of another type, the lookup or the cast fails. It mutates rootStat's item list as
	 * a side effect. Calling it twice on the same rootView appends a second full set of views. The
	 * enabled flag selects between edit mode and display mode; in display mode most widgets are
	 * built with enabled false.
	 */
	public static View buildSettingsLayout(final View rootView, boolean enabled) {

		LinearLayout mainView = (LinearLayout) rootView.findViewById(R.id.conteiner_textos);
		LookupData data = appContext.getFieldTypes();
		List<ConfigItem> orders = new ArrayList<ConfigItem>();
		Map<String,ConfigItem> map = new HashMap<String, ConfigItem>();
		
		// If this default is absent and get returns null, equalsIgnoreCase(null) returns false, so
		// isInterfaceMaster stays false and placeholders are seeded.
		String interfaceMaster = appContext.getDefaults().get("padrao_master_interface");
		
		boolean isInterfaceMaster = false;
		
		// Stops at the first key that matches the master interface name, ignoring case. The result
		// only decides whether placeholders are created.
		for(ConfigItem item: rootStat.getItems()) {
			if(item.getKey().equalsIgnoreCase(interfaceMaster)) {
				isInterfaceMaster = true;
				break;
			}	
		}
		// The label list for the current screen code is split on commas, so "name,mtu" gives
		// {"name","mtu"}. Note that String.split drops trailing empty strings but keeps an empty
		// input as one empty element.
		String fieldList = appContext.getFullLabels().getFullLabel(selectedStat.getCode());
        String[] fieldNames = fieldList.split(",");
        
		// Without the master entry, seed the form with empty placeholders for every known field
		if(isInterfaceMaster == false) {
            for(int count = 0; count <fieldNames.length; count++) {
				String fieldName = fieldNames[count];
			 
				ConfigItem placeholder = new ConfigItem();
				placeholder.setKey(fieldName);
				placeholder.setValue("");
				placeholder.setVisible(true);
				map.put(fieldName, placeholder);
			}
		}			
			
		// Real items are put after the placeholders, so an item replaces the placeholder that has
		// exactly the same key. HashMap keys are case sensitive, so a placeholder "name" and an
		// item "Name" would both survive. The master check above ignores case.
		for(ConfigItem item : rootStat.getItems()){
			map.put(item.getKey(), item);
		}
		

		// HashMap iteration order is unspecified, which is why the list is sorted right after.
		for(String key : map.keySet()) {
			orders.add(map.get(key));
		}

		// Relies on ConfigItem's natural ordering (its compareTo), and that order is the
		// top-to-bottom order of the form. The sorted list, including any placeholders with empty
		// values, then replaces rootStat's items, so the widgets below and later readers of
		// rootStat see the merged list.
		Collections.sort(orders);
		rootStat.setItems(orders);

		for(ConfigItem item:orders){

			// Field type: screen-specific entry first, generic entry as fallback
			String defaultType = data.get(item.getKey(), "none");
			// Example: for key "mtu" on screen "C-5", the entry "mtu_C-5" is read first. Only if
			// it is empty does the generic "mtu" entry apply, and if that is missing the result is
			// "none".
			String order = data.get(item.getKey()+"_"+selectedStat.getCode(), "");
			
			if(order.equalsIgnoreCase("")) {
				order = defaultType;
			}	

			// The same defaults entry keyed by the item key also serves as the label suffix in the
			// text_number branch below. Here it is read as a comma-separated list of codes.
			String listfilter = appContext.getDefaults().get(item.getKey(), "");
        	String[] split = listfilter.split(",");
        
        	boolean displayOnly = false;
        
        	// displayOnly is set when rootStat.getCode() matches any entry in the comma-separated list stored
        	// under the item key, ignoring case.
        	for (int count = 0; count < split.length; count++) {
        			// This match uses rootStat's code, while the type lookup above and the screen
        			// checks below use selectedStat's code. The loop does not break, but extra
        			// matches only set the same flag again.
        			if (split[count].equalsIgnoreCase(rootStat.getCode())) {
        				displayOnly = true;
        			}
        	}

			// This branch and the next are mutually exclusive: this one needs "none" or displayOnly, the
			// next excludes both. So each item gets at most one label. Display-mode items of these
			// kinds always get an edit view with false as its flag.
			if(item.isVisible() && !enabled && (order.equalsIgnoreCase("none") || displayOnly )){
				LabelTextView label =  new LabelTextView(context,  item.getLabel());
				mainView.addView(label);
				mainView.addView(new BoundEditText(rootStat,context,item,false));
			}

			// "never", "stats" and "monitor" items are never shown. A "none" item is shown only
			// when not enabled.
			if(item.isVisible() && !(order.equalsIgnoreCase("none")) && !(order.equalsIgnoreCase("never")) && !(order.equalsIgnoreCase("stats")) && !(order.equalsIgnoreCase("monitor")) && !displayOnly){
				// The label is added before the type dispatch, so each widget lands directly under
				// its label. Branches that change the label text afterwards still work, because
				// they modify the same view object that was already added.
				LabelTextView label =  new LabelTextView(context,  item.getLabel());
				mainView.addView(label);

				if((order!=null && "text".equalsIgnoreCase(order))){
					// On C-5 the only difference is the "(0x)" suffix on the label; both paths add
					// the same edit view.
					if(selectedStat.getCode().equalsIgnoreCase("C-5")){
                        label.setText(label.getText()+"(0x)");
						mainView.addView(new BoundEditText(rootStat,context,item,enabled));
						
					}else{
						mainView.addView(new BoundEditText(rootStat,context,item,enabled));
					}
				}else if((order!=null && "text_number".equalsIgnoreCase(order))){
                    // Appends the defaults entry stored under the item key to the label. Example:
                    // label "Size" with entry "KB" becomes "Size KB". A null or empty entry leaves
                    // the label unchanged.
                    String text = appContext.getDefaults().get(item.getKey());
                    if (text != null && !"".equalsIgnoreCase(text)) {
                        label.setText(label.getText() + " " + text);
                        label.invalidate();
                    }
					mainView.addView(new ValueEditText(rootStat,context, item, enabled));
					
				}else if((order!=null && "text_show_disabled".equalsIgnoreCase(order))){
					// Unlike the other branches, this view receives no enabled flag.
					mainView.addView(new ReadOnlyEditText(rootStat,context, item));
					
				}else if((order!=null && "checkbox_authentication_types_wireless".equalsIgnoreCase(order))){
						// Options come from a comma-separated defaults entry. The three
						// checkbox-list branches that follow use the same pattern, each with a
						// different defaults key.
						String[] options = appContext.getDefaults().get("padrao_authentication_types_security_profiles_wireless").split(",");
						mainView.addView(new CheckBoxListLayout(rootStat,context, item,options,enabled));
					
				}else if((order!=null && "text_com_label_ex_5ms".equalsIgnoreCase(order))){
					// Only the label changes here; the input is the plain bound edit view.
					label.setText(label.getText()+"(5ms, 5s)");
					mainView.addView(new BoundEditText(rootStat,context,item,enabled));
				}else if((order!=null && "spinner_unicast_ciphers_security_prof_wireless".equalsIgnoreCase(order))){
					String[] options = appContext.getDefaults().get("padrao_unicast_ciphers_security_profiles_wireless").split(",");
					mainView.addView(new CheckBoxListLayout(rootStat,context, item,options,enabled));
					
				}else if((order!=null && "spinner_group_ciphers_security_prof_wireless".equalsIgnoreCase(order))){
					String[] options = appContext.getDefaults().get("padrao_group_ciphers_security_profiles_wireless").split(",");
					mainView.addView(new CheckBoxListLayout(rootStat,context, item,options,enabled));
					
				}else if((order!=null && "padrao_pppoe_client_interface_allow".equalsIgnoreCase(order))){ 
					String[] options = appContext.getDefaults().get("padrao_pppoe_client_interface_allow").split(",");
					mainView.addView(new CheckBoxListLayout(rootStat,context, item,options,enabled));
					
				}else if((order!=null && "padrao_radius_valores_services".equalsIgnoreCase(order))){
					String[] options = appContext.getDefaults().get("padrao_radius_valores_services").split(",");
					mainView.addView(new CheckBoxListLayout(rootStat,context, item,options,enabled));
					
				}else if((order!=null && "text_edit_dois_campos_numericos".equalsIgnoreCase(order))){
					// C-15 gets a time field with the hint pattern "00:00:00". C-16 and C-3 get a
					// single value field. Every other screen gets a pair editor that joins its two
					// parts with "/".
					if(selectedStat.getCode().equalsIgnoreCase("C-15")){					
							mainView.addView(new TimeField(rootStat,context,item,enabled,"00:00:00"));
									
	                    }else if(selectedStat.getCode().equalsIgnoreCase("C-16")||selectedStat.getCode().equalsIgnoreCase("C-3")){
                        mainView.addView(new ValueEditText(rootStat,context, item, enabled));
						
					} else{

					mainView.addView(new PairEditView(rootStat,context, item, enabled,"/"));

					}
				}else if((order!=null && "spinner_dis_ena".equalsIgnoreCase(order))){
					mainView.addView(new EnabledDisabledSpinner(rootStat,context,item,enabled));
				}else if((order!=null && "spinner_dis_ena_arp".equalsIgnoreCase(order))){
					// The ARP options are read from a defaults entry, unlike the plain
					// enabled/disabled spinner above, which takes no list.
					String[] options = appContext.getDefaults().get("padrao_arp").split(",");
					mainView.addView(new OptionSpinner(rootStat,context,item,options,enabled));
				}else if((order!=null && "spinner_apenas_campo_disabled".equalsIgnoreCase(order))){
					mainView.addView(new ToggleStateSpinner(rootStat,context,item,enabled));
				}else if((order!=null && "texto_com_hint_de_horario".equalsIgnoreCase(order))){
					// The two hint-of-time types differ only in the pattern passed: seconds in
					// this one, and milliseconds ("00:00:00.000") in the next.
					mainView.addView(new TimeField(rootStat,context,item,enabled,"00:00:00"));
				}else if((order!=null && "texto_com_hint_de_horario_milisegundos".equalsIgnoreCase(order))){
						mainView.addView(new TimeField(rootStat,context,item,enabled,"00:00:00.000"));
									
						
					
				}else if((order!=null && "spinner_simple_queue_parent".equalsIgnoreCase(order))){ 
					
					// C-14 passes an extra true to OptionSpinner; screens other than C-14 and C-15
					// use the simple queue names with the five-argument form.
					if(selectedStat.getCode().equalsIgnoreCase("C-14")) {
						String[] options = appContext.getSimpleQueueNames();
						mainView.addView(new OptionSpinner(rootStat, context,item,options,enabled, true));
					}else
					if(selectedStat.getCode().equalsIgnoreCase("C-15")){
						String[] queue = appContext.getInterfaceNames();
						String[] def = appContext.getQueueTreeNames();
						String[] globalvar = appContext.getDefaults().get("padrao_queue_tree_globais").split(",");		
						// The array length is the sum of the three sources, and each loop advances
						// cont, so the entries appear in order. Example: 2 interfaces, 1 queue
						// tree name and 3 globals give 6 entries, with interfaces first, then
						// queue tree names, then globals.
						String[] lista = new String[(queue.length)+(def.length)+(globalvar.length)];		
							int cont = 0;
							for(int i = 0; queue.length > i; i++){
								lista[cont] = queue[i];
								cont++;
							}
							for(int i = 0; def.length > i; i++){
								lista[cont] = def[i];
								cont++;
							}
							for(int i = 0; globalvar.length > i; i++){
								lista[cont] = globalvar[i];
								cont++;
							}
					
						mainView.addView(new OptionSpinner(rootStat, context,item,lista,enabled));
					}else{
						String[] options = appContext.getSimpleQueueNames();
						mainView.addView(new OptionSpinner(rootStat, context,item,options,enabled));
					}
					
				}else if((order!=null && "dois_spinner".equalsIgnoreCase(order))){
					String[] options = appContext.getQueueTypeNames();
					// Queue type names feed a paired spinner layout whose two parts are joined
					// with "/".
					mainView.addView(new SpinnerListLayout(rootStat,context, item, options, "/",enabled));
					
				}else if((order!=null && "text_spinner_upload_download".equalsIgnoreCase(order))){
						String[] options = appContext.getDefaults().get("padrao_bandwidth").split(",");
						// Both layouts share the bandwidth options from defaults. C-15 uses a
						// combo of spinner and text, while other screens split the value on "/".
						if(selectedStat.getCode().equalsIgnoreCase("C-15")){		
							mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
						}else{
                        mainView.addView(new SplitFieldView(rootStat, context, item, options, enabled, "/"));
                    }
				}else if((order!=null && "server_spinner".equalsIgnoreCase(order))){
					// The server spinner exists only when enabled. Otherwise, the text from
					// item.getValue() is shown as a read-only label.
					if(enabled) {
						String[] options = appContext.getServerNames();
						mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled, true));

					}else {
						mainView.addView(new LabelTextView(context,item.getValue()));
					}
								
				}else if((order!=null && "server_spinner_com_all".equalsIgnoreCase(order))){
					// Same pattern as the server spinner above, but with ChoiceSpinner. In display
					// mode only the raw value text is shown.
					if(enabled) {
						String[] options = appContext.getServerNames();
						mainView.addView(new ChoiceSpinner(rootStat, context, item, options, enabled));

					}else {
						mainView.addView(new LabelTextView(context,item.getValue()));
					}
					
				}else if((order!=null && "group_users_spinner".equalsIgnoreCase(order))){
					// User group names feed an OptionSpinner with the extra true argument, which
					// is also used for C-14 queues and the server spinner.
					String[] options = appContext.getUserGroupNames();
					mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled, true));					
				}else if((order!=null && "spinner_com_edit_remote_ipv6".equalsIgnoreCase(order))){
						
						String[] options = appContext.getRemoteIpv6Options();
						// The next three branches each build a combo view and differ only in the
						// source of their options.
						mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "spinner_address_list_text".equalsIgnoreCase(order))){
						
						String[] options = appContext.getAddressListNames();
						mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "spinner_chain_text".equalsIgnoreCase(order))){
						
						String[] options = appContext.getDefaults().get("padrao_chain").split(",");
						mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "spinner_remote_ipv6".equalsIgnoreCase(order))){
					// This copies getRemoteIpv6Options() and replaces empty entries with "none", while null entries
					// stay null. For example, {"", "pool1"} becomes {"none", "pool1"}. getRemoteIpv6Options() is
					// called again on every pass, so each call must return an array of the same
					// length.
					String[] options = new String[appContext.getRemoteIpv6Options().length];
					for(int i = 0; i < appContext.getRemoteIpv6Options().length;i++){
						if(appContext.getRemoteIpv6Options()[i] != null && appContext.getRemoteIpv6Options()[i].isEmpty()){
							options[i]= "none";
						}else {
							options[i]= appContext.getRemoteIpv6Options()[i];
						}
					}  	
					// Built from the rewritten copy, so empty entries appear as "none".
					mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled));
				}else if((order!=null && "padrao_packet_marks".equalsIgnoreCase(order))){
						String[] options = appContext.getPacketMarks();										
						// Packet marks go into a multi-select layout whose values are joined with
						// ",".
						mainView.addView(new MultiSpinnerLayout(rootStat, context, item, options, enabled, ","));
					
					
				}else if((order!=null && "target_address_com_add".equalsIgnoreCase(order))){
					mainView.addView(new AddressListRow(rootStat, context, item, enabled, ","));
					
				}else if((order!=null && "address_add".equalsIgnoreCase(order))){
					// Only C-38 and C-39 get the address list row with "," separator; other
					// screens edit the value as plain text.
					if(selectedStat.getCode().equalsIgnoreCase("C-38")||selectedStat.getCode().equalsIgnoreCase("C-39")){					
							mainView.addView(new AddressListRow(rootStat,context, item, enabled, ","));
					}else{

						
							mainView.addView(new BoundEditText(rootStat,context,item,enabled));
						}
					
				}else if((order!=null && "target_wins_server_com_add".equalsIgnoreCase(order))){
					// This type and the DNS one below build the same address list row as
					// target_address_com_add.
					mainView.addView(new AddressListRow(rootStat, context, item, enabled, ","));
				}else if((order!=null && "target_dns_server_com_add".equalsIgnoreCase(order))){
					mainView.addView(new AddressListRow(rootStat, context, item, enabled, ","));
				}else if((order!=null && "spinner_interface".equalsIgnoreCase(order))){
						String[] options = appContext.getInterfaceNames();
						// C-14, C-5 and C-35 pass (false, true) as the last two arguments, and
						// other screens except C-9 pass (false, false). C-9 gets a multi-select
						// layout instead, joined with ",". Compare spinner_interface_none below,
						// which passes (true, false).
						if(selectedStat.getCode().equalsIgnoreCase("C-14") ||selectedStat.getCode().equalsIgnoreCase("C-5") ||selectedStat.getCode().equalsIgnoreCase("C-35") ){					
							mainView.addView(new OptionalChoiceSpinner(rootStat, context, item, options, enabled, false, true));
						} else if (selectedStat.getCode().equalsIgnoreCase("C-9")) {
							mainView.addView(new MultiSpinnerLayout(rootStat, context, item, options, 
								enabled, ","));
						}
						 else{
							mainView.addView(new OptionalChoiceSpinner(rootStat, context, item, options, enabled, false, false));
						}
					
				}else if((order!=null && "spinner_packet_names".equalsIgnoreCase(order))){
					if(selectedStat.getCode().equalsIgnoreCase("C-15")){
						String[] options = appContext.getPacketMarks();
						// On C-15 the marks are copied into an array one slot longer, and
						// "no-mark" is placed last. Example: {"a","b"} becomes
						// {"a","b","no-mark"}.
						String[] getpacket = new String[options.length+1];
						for(int i =0; i<options.length; i++){
							getpacket[i]=options[i];
						}
						getpacket[options.length]= "no-mark";
						mainView.addView(new MultiSpinnerLayout(rootStat, context, item, getpacket, enabled, ","));
					}
					else {
						String[] options = appContext.getPacketMarks();
						mainView.addView(new OptionalChoiceSpinner(rootStat, context, item, options, enabled, false,
								true));
					}
				}else if((order!=null && "padrao_local_remote_address_pool".equalsIgnoreCase(order))){
						// Pool names feed a combo view; the bridges branch below does the same
						// with bridge names.
						String[] options = appContext.getPoolNames();
						mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "padrao_local_bridges".equalsIgnoreCase(order))){
					String[] options = appContext.getBridgeNames();
					mainView.addView(new ComboFieldView(rootStat, context, item, options, enabled));
				}else if((order!=null && "padrao_ppp_profile_default_no_yes".equalsIgnoreCase(order))){
					mainView.addView(new PppProfileSpinner(rootStat, context, item, enabled));
					
				}else if((order!=null && "dois_campos_com_checkbox_tempo".equalsIgnoreCase(order))){
						mainView.addView(new ScheduleView(rootStat, context, item, enabled));
					
				}else if((order!=null && "padrao_ppp_profile_default_no_yes_required".equalsIgnoreCase(order))){
					mainView.addView(new PppProfileRequiredSpinner(rootStat, context, item, enabled));
					
				}else if((order!=null && "spinner_types".equalsIgnoreCase(order))){
					// Only C-20 gets the hotspot type spinner. Every other screen gets an edit
					// view with the flag false, even when enabled is true.
					if(selectedStat.getCode().equalsIgnoreCase("C-20")){
						mainView.addView(new HotspotTypeSpinner(rootStat, context, item, enabled));
					}else {
						mainView.addView(new BoundEditText(rootStat, context, item, false));
					}
				}else if((order!=null && "spinner_p2p_disponiveis".equalsIgnoreCase(order))){
					

					String[] list = appContext.getDefaults().get("padrao_p2p_disponiveis").split(",");
					
					// Same as the other multi-select layouts, but with an extra trailing argument
					// of 1.
					mainView.addView(new MultiSpinnerLayout(rootStat, context, item, list, enabled, ",", 1));
					
				}else if((order!=null && "spinner_private_algo".equalsIgnoreCase(order))){
						String[] options = appContext.getDefaults().get("padrao_private_algo").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "spinner_mac_protocol".equalsIgnoreCase(order))){
						// The MAC and IP protocol branches, and the antenna mode branch after
						// them, each take their options from their own defaults entry.
						String[] options = appContext.getDefaults().get("padrao_torch_mac_protocol").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled));
				}else if((order!=null && "spinner_ip_protocol".equalsIgnoreCase(order))){
						String[] options = appContext.getDefaults().get("padrao_torch_ip_protocol").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled));
				}else if((order!=null && "padrao_wireless_antenna_mode".equalsIgnoreCase(order))){
						String[] options = appContext.getDefaults().get("padrao_antenna_mode_wireless").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, options, enabled));
					
				}else if((order!=null && "spinner_profile_ppp".equalsIgnoreCase(order))){

					// C-17 draws profiles from getUserProfileNames(). All other screens use getPppProfileNames().
					if(selectedStat.getCode().equalsIgnoreCase("C-17")) {
						String[] options = appContext.getUserProfileNames();
						mainView.addView(new OptionSpinner(rootStat, context,item,options,enabled));
					}else{
						String[] options = appContext.getPppProfileNames();
						mainView.addView(new OptionSpinner(rootStat, context,item,options,enabled));
					}
					
				}else if((order!=null && "spinner_security_prof_wireless".equalsIgnoreCase(order))){
					mainView.addView(new OptionsSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "spinner_true_false".equalsIgnoreCase(order))){
					// This type and spinner_true_false_for_enabled below build the same
					// BooleanSpinner with the same arguments.
					mainView.addView(new BooleanSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "spinner_true_false_for_enabled".equalsIgnoreCase(order))){
					mainView.addView(new BooleanSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "padrao_speed_interface".equalsIgnoreCase(order))){
					mainView.addView(new SpeedInterfaceSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "padrao_frequencia_wireless".equalsIgnoreCase(order))){
					// A new SpinnerFactory is created for each such item, and the factory returns
					// the view to add.
					mainView.addView(new SpinnerFactory().createSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "padrao_wireless_protocol".equalsIgnoreCase(order))){
					mainView.addView(new ProtocolSpinner(rootStat, context, item, enabled));
				}else if((order!=null && "padrao_wireless_sec_prof_mode".equalsIgnoreCase(order))){
					// Only C-7, C-3, C-16 and C-40 get an input here. On any other screen the item
					// shows its label with no widget under it.
					if(selectedStat.getCode().equalsIgnoreCase("C-7")){
						mainView.addView(new SecurityProfileSpinner(rootStat, context, item, enabled));
					}
					else if(selectedStat.getCode().equalsIgnoreCase("C-3")){
						mainView.addView(new WirelessModeSpinner(rootStat, context, item, enabled));
					}else if(selectedStat.getCode().equalsIgnoreCase("C-16")){
						String[] list = appContext.getDefaults().get("padrao_mode_wireless").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, list, enabled));
					}else if (selectedStat.getCode().equalsIgnoreCase("C-40")) {
						String[] list = appContext.getDefaults().get("padrao_ntp_client_modes").split(",");
						mainView.addView(new OptionSpinner(rootStat, context, item, list, enabled));
					}
				}else if((order!=null && "padrao_antena_mode".equalsIgnoreCase(order))){
					mainView.addView(new AntennaModeSpinner(rootStat, context, item, enabled));
					
				}else if((order!=null && "spinner_bandwidth".equalsIgnoreCase(order))){
					// The existing label gets "(RX)". The two spinners share the same item and
					// differ only in the index argument, 0 for RX and 1 for TX. The TX label is
					// built from getLabel() rather than from the modified label text.
					label.setText(label.getText()+"(RX)");
					BandwidthSpinner rxSpinner = new BandwidthSpinner(rootStat,context,item,0,enabled);
					BandwidthSpinner txSpinner = new BandwidthSpinner(rootStat,context,item,1,enabled);
					mainView.addView(rxSpinner);
					mainView.addView(new LabelTextView(context,item.getLabel()+"(TX)"));
					mainView.addView(txSpinner);
				}else if((order!=null && "spinner_interface_none".equalsIgnoreCase(order))){
					String[] options = appContext.getInterfaceNames();
					// Interface names with (true, false) as the last two arguments, the reverse of
					// the plain interface branch on most screens.
					mainView.addView(new OptionalChoiceSpinner(rootStat, context, item, options, enabled, true, false));
				
				}else if ((order!=null && "spinner_queue_types".equalsIgnoreCase(order))) {
					
					String[] options = appContext.getQueueTypeNames();
							// Queue type names use the same (false, false) arguments as the
							// default interface spinner.
							mainView.addView(new OptionalChoiceSpinner(rootStat, context, item, options, enabled, false, false));
			    			
				}else{
					// Unrecognised types fall back to an edit view with the false flag, the same
					// view the display-only branch uses.
					mainView.addView(new BoundEditText(rootStat, context, item, false));
				}

			}

		}
		// Returns the same rootView that was passed in, now with the new views appended to its
		// container.
		return rootView;
	}
}
