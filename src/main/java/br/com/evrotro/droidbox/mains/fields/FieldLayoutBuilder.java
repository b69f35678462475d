/*
 * Builds the settings form for the selected menu category by appending rows to the
 * conteiner_textos layout inside a given view. It merges the root item's fields with placeholder
 * items made from the category's default field names, sorts them, and writes the sorted list back
 * into the root item. It then looks up each field's widget type and adds a label plus a matching
 * input view under it. The statics inherited from SettingsViewBuilder must already be set when
 * buildFields runs, because it reads them only once, at its start. The editable flag switches
 * between edit mode and a read-only view of the same fields.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.view.View;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.widgets.AddressListRow;
import br.com.evrotro.droidbox.widgets.AntennaModeSpinner;
import br.com.evrotro.droidbox.widgets.BandwidthSpinner;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.BooleanSpinner;
import br.com.evrotro.droidbox.widgets.CheckBoxListLayout;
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
import br.com.evrotro.droidbox.widgets.ChoiceSpinner;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.TimeField;
import br.com.evrotro.droidbox.widgets.ValueEditText;
import br.com.evrotro.droidbox.widgets.WirelessModeSpinner;
import br.com.evrotro.droidbox.utils.LookupData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one label-and-widget row per visible field of the current menu item inside the text
 * container. It reads the shared appContext, rootStat, selectedStat and context statics under the
 * local names dataStore, formData, menuItem and activity.
 */
public class FieldLayoutBuilder extends SettingsViewBuilder {

    /**
     * Passing editable as false gives view mode: most widgets get false, and the read-only block
     * below is allowed to fire. The view must hold a LinearLayout with id conteiner_textos. If it
     * does not, the cast yields null and the first addView throws a NullPointerException.
     */
    public static View buildFields(View current,boolean editable){
        // The statics are copied into locals once. A change to them while this method runs is not
        // seen here, but changes made through the ConfigItem objects themselves are seen, because
        // the same objects are shared.
        MainActivity activity = context; ConfigItem formData = rootStat, menuItem = selectedStat; ApplicationContext dataStore = appContext;
        // Rows are appended after whatever children the container already holds. Nothing is
        // removed, so a second call on the same view adds a second set of rows.
        LinearLayout mainLayout = (LinearLayout) current.findViewById(R.id.conteiner_textos);
        // This table maps a field name, or a name joined to a category code, to the widget type
        // string that drives the branch chain below.
        final LookupData lookupData = dataStore.getFieldTypes();
        List<ConfigItem> sortedCampos = new ArrayList<>();
        Map<String, ConfigItem> generalMap = new HashMap<>();
        // This reads the name of the master interface field. If the entry is null,
        // equalsIgnoreCase(null) returns false for every item, so the loop finds nothing and the
        // default names are used.
        String interfaceAtual = dataStore.getDefaults().get("padrao_master_interface");
        // This flag is true only when some root field name matches the master interface name,
        // ignoring case. The loop stops at the first match.
        boolean foundInList = false;
        List<ConfigItem> splitedCampos = formData.getItems();
        for (ConfigItem campo: splitedCampos){
            if(campo.getName().equalsIgnoreCase(interfaceAtual)){
                foundInList = true;
                break;
            }
        }

        // The category's comma-separated list of default field names, keyed by the selected menu
        // item's code. It is split before the check below, so the lookup runs even when the list
        // ends up unused.
        String[] defaultNames = dataStore.getFullLabels().getFullLabel(menuItem.getCode()).split(",");
        // Without the master interface, start from the default field names of this category
        if(foundInList == false){
            // Each default name becomes a visible placeholder with an empty value. Only name,
            // value and visibility are set, so label and other properties keep whatever ConfigItem
            // starts with.
            for(int i = 0;i<defaultNames.length;i++){
                String interf = defaultNames[i];
                ConfigItem campoNovo = new ConfigItem();
                campoNovo.setName(interf);
                campoNovo.setValue("");
                campoNovo.setVisible(true);
                // The keys are exact field names. A placeholder and a real item merge into one
                // entry only when their names match with the same case.
                generalMap.put(interf, campoNovo);
            }
        }

        // Real items go in after the placeholders, so they replace any placeholder of the same
        // name. For example, defaults "a,b" with a root item "b" of value 5 leave a map of the
        // placeholder "a" and the real "b". If two root items share a name, the later one wins.
        for (ConfigItem campo:formData.getItems()){
            generalMap.put(campo.getName(), campo);
        }

        // HashMap iteration order is unspecified. The sort below is what gives the rows a
        // repeatable order, and that order is whatever ConfigItem's compareTo defines.
        for(String key:generalMap.keySet()){
            sortedCampos.add(generalMap.get(key));
        }

        // Collections.sort needs ConfigItem to implement Comparable. Without a consistent
        // compareTo, the HashMap order would leak into the screen.
        Collections.sort(sortedCampos);

        // The merged list replaces the root item's own list, so placeholders become part of the
        // shared form data. Widgets that are bound to formData work against this same list.
        formData.setItems(sortedCampos);
        for(ConfigItem campo:sortedCampos){
            // The type lookup passes "none" as the fallback. A field name missing from the table
            // therefore counts as type "none": in view mode it gets a read-only row, and in edit
            // mode it gets none.
            final String disabledField = lookupData.get(campo.getName(), "none");
            // A per-category override is looked up first, keyed by name plus "_" plus the menu
            // code. For example, field "rate" in category "C-5" looks up "rate_C-5". An empty
            // result falls back to the general type read on the line above.
            String fieldVersion = lookupData.get(campo.getName()+"_"+menuItem.getCode(), "");
            if(fieldVersion.equalsIgnoreCase("")){
                fieldVersion = disabledField;
            }

            // A defaults entry keyed by the field name holds a comma-separated list of codes. If
            // any of them equals the root item's code, ignoring case, the field is display-only.
            // Note that the check uses formData's code, not the menu item's. For example, entry
            // "C-3,C-7" with root code "C-7" sets displayOnly.
            String[] supported = dataStore.getDefaults().get(campo.getName(), "").split(",");
            boolean displayOnly = false;
            for(int i=0;i<supported.length;i++){
                // The loop keeps scanning after a match. The result only becomes true and never
                // goes back to false, so the outcome is the same.
                if (supported[i].equalsIgnoreCase(formData.getCode())) displayOnly = true;
            }

            // Read-only label and value for fields without a type or listed for this code
            if(campo.isVisible() == true && !editable && (fieldVersion.equalsIgnoreCase("none") || displayOnly == true)){
                // This block and the one below never both fire for a field: this one needs type
                // "none" or a listed code, the other needs a type other than "none" and no
                // listed code. So a field gets at most one row, and in edit mode a field of
                // type "none" gets no row at all.
                final LabelTextView label = new LabelTextView(activity, campo.getLabel());
                // Labels are created from campo.getLabel(), so placeholder items show whatever
                // label ConfigItem gives them by default.
                mainLayout.addView(label);

                // The final false makes this field non-editable. The block only runs in view mode
                // anyway.
                final BoundEditText unlinkedData = new BoundEditText(formData,activity, campo, false);
                mainLayout.addView(unlinkedData);

            }

            // Types "never", "stats" and "monitor" never reach the widget chain, so they get no
            // row here in either mode. In view mode they can still appear through the read-only
            // block above when the code check matched.
            if(campo.isVisible() == true && !fieldVersion.equalsIgnoreCase("none") && !fieldVersion.equalsIgnoreCase("never") && !fieldVersion.equalsIgnoreCase("stats") && !fieldVersion.equalsIgnoreCase("monitor") && displayOnly == false){

                // The label is added before the widget chain is walked, so every widget lands
                // directly under its label. Any branch that adds no widget still leaves this label
                // in place.
                final LabelTextView label = new LabelTextView(activity, campo.getLabel());
                mainLayout.addView(label);

                // The chain compares the type string case-insensitively, from top to bottom. The
                // first match wins, and any type that matches nothing falls through to the final
                // else.
                if(fieldVersion != null && "text".equalsIgnoreCase(fieldVersion)){
                    // Category "C-5" only changes the label, adding the "(0x)" suffix. Both
                    // branches build the same BoundEditText with the caller's editable flag.
                    if(menuItem.getCode().equalsIgnoreCase("C-5")){
                        label.setText(label.getText() + "(0x)");
                        final BoundEditText readWriteData = new BoundEditText(formData,activity, campo, editable);
                        mainLayout.addView(readWriteData);
                    }else {
                        final BoundEditText readWriteData = new BoundEditText(formData,activity, campo, editable);
                        mainLayout.addView(readWriteData);
                    }
                }else if(fieldVersion != null && "text_number".equalsIgnoreCase(fieldVersion)){
                    // The same defaults entry keyed by the field name also feeds the code list
                    // read at the top of the loop. Here it is appended to the label as a hint, and
                    // a null or empty entry leaves the label unchanged.
                    String hint = dataStore.getDefaults().get(campo.getName());
                    if(hint != null && !"".equalsIgnoreCase(hint)){
                        label.setText(label.getText() +" "+hint);
                        label.invalidate();
                    }

                    // ValueEditText serves "text_number" here. It is also reused by the
                    // "text_edit_dois_campos_numericos" type for two categories further down.
                    final ValueEditText forIntegerData = new ValueEditText(formData,activity, campo, editable);
                    mainLayout.addView(forIntegerData);
                }else if(fieldVersion != null && "text_show_disabled".equalsIgnoreCase(fieldVersion)){

                    // No editable flag is passed, so this widget looks the same in both modes.
                    final ReadOnlyEditText readOnlyData = new ReadOnlyEditText(formData, activity, campo);
                    mainLayout.addView(readOnlyData);
                }else if(fieldVersion != null && "checkbox_authentication_types_wireless".equalsIgnoreCase(fieldVersion)){

                    // The options come from a comma-separated defaults entry. This branch and the
                    // two cipher branches below differ only in which key supplies the list.
                    String[] auth_types = dataStore.getDefaults().get("padrao_authentication_types_security_profiles_wireless").split(",");
                    final CheckBoxListLayout checkBoxList = new CheckBoxListLayout(formData, activity, campo, auth_types, editable);
                    mainLayout.addView(checkBoxList);
                }else if(fieldVersion != null && "text_com_label_ex_5ms".equalsIgnoreCase(fieldVersion)){

                    // The suffix is fixed text appended to the label. The value itself is bound to
                    // a plain BoundEditText.
                    label.setText(label.getText() +"(5ms, 5s)");

                    final BoundEditText unitData = new BoundEditText(formData,activity, campo, editable);
                    mainLayout.addView(unitData);
                }else if(fieldVersion != null && "spinner_unicast_ciphers_security_prof_wireless".equalsIgnoreCase(fieldVersion)){

                    String[] unicast_ciphers = dataStore.getDefaults().get("padrao_unicast_ciphers_security_profiles_wireless").split(",");
                    final CheckBoxListLayout checkBoxList = new CheckBoxListLayout(formData, activity, campo, unicast_ciphers, editable);
                    mainLayout.addView(checkBoxList);
                }else if(fieldVersion != null && "spinner_group_ciphers_security_prof_wireless".equalsIgnoreCase(fieldVersion)){

                    String[] group_ciphers = dataStore.getDefaults().get("padrao_group_ciphers_security_profiles_wireless").split(",");
                    final CheckBoxListLayout checkBoxList = new CheckBoxListLayout(formData, activity, campo, group_ciphers, editable);
                    mainLayout.addView(checkBoxList);
                }else if(fieldVersion != null && "padrao_pppoe_client_interface_allow".equalsIgnoreCase(fieldVersion)){

                    // In this branch and the next, the type string is also used as the defaults
                    // key for the option list.
                    String[] interfaces_allow = dataStore.getDefaults().get("padrao_pppoe_client_interface_allow").split(",");
                    final CheckBoxListLayout checkBoxList = new CheckBoxListLayout(formData, activity, campo, interfaces_allow, editable);
                    mainLayout.addView(checkBoxList);
                }else if(fieldVersion != null && "padrao_radius_valores_services".equalsIgnoreCase(fieldVersion)){

                    String[] radius_valores_services = dataStore.getDefaults().get("padrao_radius_valores_services").split(",");
                    final CheckBoxListLayout checkBoxList = new CheckBoxListLayout(formData, activity, campo, radius_valores_services, editable);
                    mainLayout.addView(checkBoxList);
                }else if(fieldVersion != null && "text_edit_dois_campos_numericos".equalsIgnoreCase(fieldVersion)){

                    // Category "C-15" gets a time field with hint "00:00:00", and "C-16" or "C-3"
                    // get a single ValueEditText. Every other category gets a PairEditView that
                    // joins its two parts with "/".
                    if(menuItem.getCode().equalsIgnoreCase("C-15")){
                        final TimeField waitTimeEditText = new TimeField(formData, activity, campo, editable, "00:00:00");
                        mainLayout.addView(waitTimeEditText);
                    }else if(menuItem.getCode().equalsIgnoreCase("C-16") || menuItem.getCode().equalsIgnoreCase("C-3")){
                        final ValueEditText waitTimeEditText = new ValueEditText(formData, activity, campo, editable);
                        mainLayout.addView(waitTimeEditText);
                    }else{
                        final PairEditView readWriteTextView = new PairEditView(formData,activity, campo, editable, "/");
                        mainLayout.addView(readWriteTextView);
                    }

                }else if(fieldVersion != null && "spinner_dis_ena".equalsIgnoreCase(fieldVersion)){

                    final EnabledDisabledSpinner binaryChoiceSpinner = new EnabledDisabledSpinner(formData, activity, campo, editable);
                    mainLayout.addView(binaryChoiceSpinner);
                }else if(fieldVersion != null && "spinner_dis_ena_arp".equalsIgnoreCase(fieldVersion)){
                    // The choices come from the "padrao_arp" defaults entry and feed an
                    // OptionSpinner, despite the type's name.
                    String[] choices = dataStore.getDefaults().get("padrao_arp").split(",");
                    final OptionSpinner options = new OptionSpinner(formData, activity, campo, choices, editable);
                    mainLayout.addView(options);
                }else if(fieldVersion != null && "spinner_apenas_campo_disabled".equalsIgnoreCase(fieldVersion)){
                    // ToggleStateSpinner takes no option list, so its choices come from the widget
                    // itself.
                    final ToggleStateSpinner enabledDisabledSpinner = new ToggleStateSpinner(formData, activity, campo, editable);

                    mainLayout.addView(enabledDisabledSpinner);
                }else if(fieldVersion != null && "texto_com_hint_de_horario".equalsIgnoreCase(fieldVersion)){
                    // This type and the next both build a TimeField and differ only in the hint
                    // passed. The second hint adds a milliseconds part.
                    final TimeField waitTimeEditText = new TimeField(formData, activity, campo, editable, "00:00:00");

                    mainLayout.addView(waitTimeEditText);
                }
                else if(fieldVersion != null && "texto_com_hint_de_horario_milisegundos".equalsIgnoreCase(fieldVersion)){
                    final TimeField waitTimeEditText = new TimeField(formData, activity, campo, editable, "00:00:00.000");

                    mainLayout.addView(waitTimeEditText);
                }
                else  if(fieldVersion != null && "spinner_simple_queue_parent".equalsIgnoreCase(fieldVersion)){

                    // Category "C-14" passes the extra true argument to OptionSpinner. The
                    // fallback branch further down builds the same spinner from the same queue
                    // names but without that argument.
                    if(menuItem.getCode().equalsIgnoreCase("C-14")){
                        String[] chains = activity.getRouterData().getSimpleQueueNames();

                        final OptionSpinner options = new OptionSpinner(formData, activity, campo, chains, editable, true);
                        mainLayout.addView(options);
                    }else if(menuItem.getCode().equalsIgnoreCase("C-15")){
                        // These lists come from the router data held by the activity, not from
                        // appContext. The global names are split from that source's
                        // "padrao_queue_tree_globais" entry.
                        String[] interfaces = activity.getRouterData().getInterfaceNames();
                        String[] queue_types = activity.getRouterData().getQueueTreeNames();
                        String[] globals = activity.getRouterData().getDefaults().get("padrao_queue_tree_globais").split(",");

                        // Parent choices: interfaces, then queue tree entries, then global parents
                        String[] total = new String[interfaces.length+queue_types.length+globals.length];
                        int count = 0;
                        for (int i=0;i<interfaces.length;i++){
                            total[count] = interfaces[i];
                            count++;
                        }

                        for (int i=0;i<queue_types.length;i++){
                            total[count] = queue_types[i];
                            count++;
                        }

                        for (int i=0;i<globals.length;i++){
                            total[count] = globals[i];
                            count++;
                        }

                        final OptionSpinner options = new OptionSpinner(formData, activity, campo, total, editable);
                        mainLayout.addView(options);
                    }else{
                        String[] chains = activity.getRouterData().getSimpleQueueNames();

                        final OptionSpinner options = new OptionSpinner(formData, activity, campo, chains, editable);
                        mainLayout.addView(options);
                    }
                }else if(fieldVersion != null && "dois_spinner".equalsIgnoreCase(fieldVersion)){
                    // The choices are appContext's queue type names, and the two parts are joined
                    // with "/".
                    final SpinnerListLayout dateTime = new SpinnerListLayout(formData, activity, campo, dataStore.getQueueTypeNames(), "/", editable);
                    mainLayout.addView(dateTime);
                }else if(fieldVersion != null && "text_spinner_upload_download".equalsIgnoreCase(fieldVersion)){

                    // The same bandwidth suggestions feed both branches. "C-15" gets one
                    // ComboFieldView, and other categories get a SplitFieldView that joins its two
                    // parts with "/".
                    String[] suggestions = dataStore.getDefaults().get("padrao_bandwidth").split(",");
                    if(menuItem.getCode().equalsIgnoreCase("C-15")){
                        final ComboFieldView uploadDownloadSpinner = new ComboFieldView(formData, activity, campo, suggestions, editable);
                        mainLayout.addView(uploadDownloadSpinner);
                    }else{
                        final SplitFieldView uploadDownloadSpinner = new SplitFieldView(formData, activity, campo, suggestions, editable, "/");
                        mainLayout.addView(uploadDownloadSpinner);
                    }
                }else if(fieldVersion != null && "server_spinner".equalsIgnoreCase(fieldVersion)){
                    // The server list is fetched only in edit mode. In view mode the row is just a
                    // LabelTextView of the raw value.
                    if(editable) {
                        String[] servers = activity.getRouterData().getServerNames();

                        final OptionSpinner dbSpinner = new OptionSpinner(formData, activity, campo, servers, editable, true);
                        mainLayout.addView(dbSpinner);
                    }else{
                        final LabelTextView valueText = new LabelTextView(activity, campo.getValue());
                        mainLayout.addView(valueText);
                    }
                }else if(fieldVersion != null && "group_users_spinner".equalsIgnoreCase(fieldVersion)){
                    // The user group names feed an OptionSpinner with the same extra true argument
                    // as the "server_spinner" branch.
                    String[] campos = activity.getRouterData().getUserGroupNames();

                    final OptionSpinner dbSpinner = new OptionSpinner(formData, activity, campo, campos, editable, true);
                    mainLayout.addView(dbSpinner);
                }else if(fieldVersion != null && "spinner_com_edit_remote_ipv6".equalsIgnoreCase(fieldVersion)){
                    // This type draws its suggestions from appContext. The "spinner_remote_ipv6"
                    // branch below reads its list from the activity's router data instead.
                    String[] addressPoolSuggestions = dataStore.getRemoteIpv6Options();
                    final ComboFieldView remoteIpv6AddressPoolSpinner = new ComboFieldView(formData, activity, campo, addressPoolSuggestions, editable);
                    mainLayout.addView(remoteIpv6AddressPoolSpinner);
                }else if(fieldVersion != null && "spinner_address_list_text".equalsIgnoreCase(fieldVersion)){
                    String[] addressPoolSuggestions = dataStore.getAddressListNames();
                    final ComboFieldView remoteIpv6AddressPoolSpinner = new ComboFieldView(formData, activity, campo, addressPoolSuggestions, editable);
                    mainLayout.addView(remoteIpv6AddressPoolSpinner);
                }else if(fieldVersion != null && "server_spinner_com_all".equalsIgnoreCase(fieldVersion)){
                    // This branch works like "server_spinner", but in edit mode it uses a
                    // ChoiceSpinner instead of an OptionSpinner.
                    if(editable) {
                        String[] servers = activity.getRouterData().getServerNames();

                        final ChoiceSpinner dbSpinner = new ChoiceSpinner(formData, activity, campo, servers, editable);
                        mainLayout.addView(dbSpinner);
                    }else{
                        final LabelTextView valueText = new LabelTextView(activity, campo.getValue());
                        mainLayout.addView(valueText);
                    }
                }else if(fieldVersion != null && "spinner_chain_text".equalsIgnoreCase(fieldVersion)){
                    // The chain suggestions come from the router data's "padrao_chain" entry,
                    // split on commas.
                    String[] addressPoolSuggestions = activity.getRouterData().getDefaults().get("padrao_chain").split(",");
                    final ComboFieldView remoteIpv6AddressPoolSpinner = new ComboFieldView(formData, activity, campo, addressPoolSuggestions, editable);
                    mainLayout.addView(remoteIpv6AddressPoolSpinner);
                }else if(fieldVersion != null && "spinner_remote_ipv6".equalsIgnoreCase(fieldVersion)){

                    // Empty pool names are shown as "none"
                    final String[] ipv6Addresses = new String[activity.getRouterData().getRemoteIpv6Options().length];
                    // The option array is fetched again on every check and copy, while its length
                    // comes from the first fetch. Only non-null empty strings are replaced. For
                    // example, ["p1", "", null] becomes ["p1", "none", null].
                    for(int i = 0;i < activity.getRouterData().getRemoteIpv6Options().length;i++){
                        if(activity.getRouterData().getRemoteIpv6Options()[i] != null && activity.getRouterData().getRemoteIpv6Options()[i].isEmpty()){
                            ipv6Addresses[i] = "none";
                        }else{
                            ipv6Addresses[i] = activity.getRouterData().getRemoteIpv6Options()[i];
                        }
                    }

                    final OptionSpinner addressPoolSpinner = new OptionSpinner(formData, activity, campo, ipv6Addresses, editable);
                    mainLayout.addView(addressPoolSpinner);
                }else if(fieldVersion != null && "padrao_packet_marks".equalsIgnoreCase(fieldVersion)){
                    // The marks feed a MultiSpinnerLayout, which joins the chosen values with ",".
                    String[] packetMarks = activity.getRouterData().getPacketMarks();

                    final MultiSpinnerLayout packetMarkMultispinner = new MultiSpinnerLayout(formData, activity, campo, packetMarks, editable,",");

                    mainLayout.addView(packetMarkMultispinner);

                }else if(fieldVersion != null && "target_address_com_add".equalsIgnoreCase(fieldVersion)){
                    // This type, and the WINS and DNS types below, all build the same
                    // AddressListRow with a "," separator.
                    final AddressListRow targetAddressList = new AddressListRow(formData, activity, campo, editable, ",");
                    mainLayout.addView(targetAddressList);

                }else if(fieldVersion != null && "address_add".equalsIgnoreCase(fieldVersion)){
                    // Only categories "C-38" and "C-39" get the list row. Other categories edit
                    // the value as plain text.
                    if(menuItem.getCode().equalsIgnoreCase("C-38") || menuItem.getCode().equalsIgnoreCase("C-39") ){
                        final AddressListRow addLinkedList = new AddressListRow(formData, activity, campo, editable, ",");
                        mainLayout.addView(addLinkedList);
                    }else{
                        final BoundEditText addressList = new BoundEditText(formData, activity, campo, editable);
                        mainLayout.addView(addressList);
                    }
                }else if(fieldVersion != null && "target_wins_server_com_add".equalsIgnoreCase(fieldVersion)){
                    final AddressListRow winsServers = new AddressListRow(formData, activity, campo, editable, ",");
                    mainLayout.addView(winsServers);

                }else if(fieldVersion != null && "target_dns_server_com_add".equalsIgnoreCase(fieldVersion)){
                    final AddressListRow dnsServers = new AddressListRow(formData, activity, campo, editable, ",");
                    mainLayout.addView(dnsServers);
                }else if(fieldVersion != null && "spinner_interface".equalsIgnoreCase(fieldVersion)){
                    // One interface list serves three layouts. "C-14", "C-5" and "C-35" pass flags
                    // (false, true), "C-9" allows several choices joined with ",", and all other
                    // categories pass (false, false).
                    String[] interfaces = activity.getRouterData().getInterfaceNames();


                    if(menuItem.getCode().equalsIgnoreCase("C-14") || menuItem.getCode().equalsIgnoreCase("C-5") || menuItem.getCode().equalsIgnoreCase("C-35")) {

                        final OptionalChoiceSpinner ethernetInterface = new OptionalChoiceSpinner(formData, activity, campo, interfaces, editable, false, true);
                        mainLayout.addView(ethernetInterface);
                    }else if(menuItem.getCode().equalsIgnoreCase("C-9")){
                        final MultiSpinnerLayout ethernetInterface = new MultiSpinnerLayout(formData, activity, campo, interfaces, editable,",");
                        mainLayout.addView(ethernetInterface);
                    }else{
                        final OptionalChoiceSpinner ethernetInterface = new OptionalChoiceSpinner(formData, activity, campo, interfaces, editable, false, false);
                        mainLayout.addView(ethernetInterface);
                    }
                }else if(fieldVersion != null && "spinner_packet_names".equalsIgnoreCase(fieldVersion)){
                    if(menuItem.getCode().equalsIgnoreCase("C-15")){
                        String[] packets = activity.getRouterData().getPacketMarks();

                        // The array is one slot longer than the marks, so "no-mark" always sits in
                        // the last slot. For example, 3 marks give length 4, with "no-mark" at
                        // index 3. Only "C-15" adds this entry; other categories get the bare
                        // marks in a single-choice spinner.
                        final String[] markFriendly = new String[packets.length+1];

                        for(int idx = 0; idx<packets.length;idx++){
                            markFriendly[idx] = packets[idx];
                        }
                        markFriendly[packets.length] = "no-mark";

                        final MultiSpinnerLayout packetMarkMultispinner = new MultiSpinnerLayout(formData, activity, campo, markFriendly, editable,",");
                        mainLayout.addView(packetMarkMultispinner);
                    }else {
                        String[] packets = activity.getRouterData().getPacketMarks();

                        final OptionalChoiceSpinner packetMarkMultispinner = new OptionalChoiceSpinner(formData, activity, campo, packets, editable, false, true);
                        mainLayout.addView(packetMarkMultispinner);
                    }
                }else if(fieldVersion != null && "padrao_local_remote_address_pool".equalsIgnoreCase(fieldVersion)){
                    // This branch and the bridge branch below both use a ComboFieldView fed from
                    // an appContext name list.
                    String[] addressPoolSuggestions = dataStore.getPoolNames();
                    final ComboFieldView remoteAddressPoolSpinner = new ComboFieldView(formData, activity, campo, addressPoolSuggestions, editable);
                    mainLayout.addView(remoteAddressPoolSpinner);
                }else if(fieldVersion != null && "padrao_local_bridges".equalsIgnoreCase(fieldVersion)){
                    String[] addressPoolSuggestions = dataStore.getBridgeNames();
                    final ComboFieldView localBridgeSpinner = new ComboFieldView(formData, activity, campo, addressPoolSuggestions, editable);
                    mainLayout.addView(localBridgeSpinner);
                }else if(fieldVersion != null && "padrao_ppp_profile_default_no_yes".equalsIgnoreCase(fieldVersion)){
                    final PppProfileSpinner pppProfileSpinner = new PppProfileSpinner(formData, activity, campo, editable);
                    mainLayout.addView(pppProfileSpinner);
                }else if(fieldVersion != null && "dois_campos_com_checkbox_tempo".equalsIgnoreCase(fieldVersion)){

                    // ScheduleView takes only the field and the mode, so its layout is decided
                    // inside that widget.
                    final ScheduleView scheduleView = new ScheduleView(formData, activity, campo, editable);
                    mainLayout.addView(scheduleView);
                }else if(fieldVersion != null && "padrao_ppp_profile_default_no_yes_required".equalsIgnoreCase(fieldVersion)){
                    final PppProfileRequiredSpinner pppProfileSpinner = new PppProfileRequiredSpinner(formData, activity, campo, editable);
                    mainLayout.addView(pppProfileSpinner);
                }else if(fieldVersion != null && "spinner_types".equalsIgnoreCase(fieldVersion)){
                    // Only category "C-20" gets a type spinner. Everywhere else the value is shown
                    // in a BoundEditText that is non-editable even in edit mode.
                    if(menuItem.getCode().equalsIgnoreCase("C-20")){
                        final HotspotTypeSpinner torchAddresTypeSPinner = new HotspotTypeSpinner(formData, activity, campo, editable);
                        mainLayout.addView(torchAddresTypeSPinner);
                    }else{
                        final BoundEditText addressList = new BoundEditText(formData, activity, campo, false);
                        mainLayout.addView(addressList);
                    }
                }else if(fieldVersion != null && "spinner_p2p_disponiveis".equalsIgnoreCase(fieldVersion)){
                    String[] protocols = activity.getRouterData().getDefaults().get("padrao_p2p_disponiveis").split(",");

                    // Unlike the other MultiSpinnerLayout uses, this one passes an extra int
                    // argument of 1 after the separator.
                    final MultiSpinnerLayout p2pProtocols = new MultiSpinnerLayout(formData, activity, campo, protocols, editable,",",1);
                    mainLayout.addView(p2pProtocols);
                }else if(fieldVersion != null && "spinner_private_algo".equalsIgnoreCase(fieldVersion)){
                    // This branch and the three after it each build an OptionSpinner from a
                    // different comma-separated router defaults entry.
                    String[] algos = activity.getRouterData().getDefaults().get("padrao_private_algo").split(",");

                    final OptionSpinner privateAlgos = new OptionSpinner(formData, activity, campo, algos, editable);
                    mainLayout.addView(privateAlgos);
                }else if(fieldVersion != null && "spinner_mac_protocol".equalsIgnoreCase(fieldVersion)){
                    String[] algos = activity.getRouterData().getDefaults().get("padrao_torch_mac_protocol").split(",");

                    final OptionSpinner privateAlgos = new OptionSpinner(formData, activity, campo, algos, editable);
                    mainLayout.addView(privateAlgos);
                }else if(fieldVersion != null && "spinner_ip_protocol".equalsIgnoreCase(fieldVersion)){
                    String[] algos = activity.getRouterData().getDefaults().get("padrao_torch_ip_protocol").split(",");

                    final OptionSpinner privateAlgos = new OptionSpinner(formData, activity, campo, algos, editable);
                    mainLayout.addView(privateAlgos);
                }else if(fieldVersion != null && "padrao_wireless_antenna_mode".equalsIgnoreCase(fieldVersion)){
                    String[] algos = activity.getRouterData().getDefaults().get("padrao_antenna_mode_wireless").split(",");

                    final OptionSpinner privateAlgos = new OptionSpinner(formData, activity, campo, algos, editable);
                    mainLayout.addView(privateAlgos);
                }else if(fieldVersion != null && "spinner_profile_ppp".equalsIgnoreCase(fieldVersion)){
                    // Category "C-17" offers user profile names, and all others offer PPP profile
                    // names. Both are taken from the activity's router data.
                    if(menuItem.getCode().equalsIgnoreCase("C-17")){
                        String[] plans = activity.getRouterData().getUserProfileNames();

                        final OptionSpinner planSpinner = new OptionSpinner(formData, activity, campo, plans, editable);
                        mainLayout.addView(planSpinner);
                    }else {
                        String[] interfaces = activity.getRouterData().getPppProfileNames();

                        final OptionSpinner etherTypes = new OptionSpinner(formData, activity, campo, interfaces, editable);
                        mainLayout.addView(etherTypes);
                    }
                }
                else  if(fieldVersion != null && "spinner_security_prof_wireless".equalsIgnoreCase(fieldVersion)){
                    final OptionsSpinner securityProfileSpinner = new OptionsSpinner(formData, activity, campo, editable);
                    mainLayout.addView(securityProfileSpinner);
                }
                else if(fieldVersion != null && "spinner_true_false".equalsIgnoreCase(fieldVersion)){
                    final BooleanSpinner enableSpinner = new BooleanSpinner(formData, activity, campo, editable);
                    mainLayout.addView(enableSpinner);
                }else if(fieldVersion != null && "spinner_true_false_for_enabled".equalsIgnoreCase(fieldVersion)){
                    // "spinner_true_false" and "spinner_true_false_for_enabled" build identical
                    // BooleanSpinner rows.
                    final BooleanSpinner queueEnableSpinner = new BooleanSpinner(formData, activity, campo, editable);
                    mainLayout.addView(queueEnableSpinner);
                }else if(fieldVersion != null && "padrao_speed_interface".equalsIgnoreCase(fieldVersion)){
                    final SpeedInterfaceSpinner speedInterfaces = new SpeedInterfaceSpinner(formData, activity, campo, editable);
                    mainLayout.addView(speedInterfaces);
                }else if(fieldVersion != null && "padrao_frequencia_wireless".equalsIgnoreCase(fieldVersion)){
                    // Here the view comes from the factory's createSpinner, not from a
                    // constructor. Whatever view that returns is added as the row's widget.
                    final SpinnerFactory frequencySpinner = new SpinnerFactory();
                    mainLayout.addView(frequencySpinner.createSpinner(formData, activity, campo, editable));
                }else if(fieldVersion != null && "padrao_wireless_protocol".equalsIgnoreCase(fieldVersion)){
                    final ProtocolSpinner protocolSpinner = new ProtocolSpinner(formData, activity, campo, editable);
                    mainLayout.addView(protocolSpinner);
                }
                else if(fieldVersion != null && "padrao_wireless_sec_prof_mode".equalsIgnoreCase(fieldVersion)){
                    // The widget depends on the menu code. "C-7" gets a security profile spinner
                    // and "C-3" a wireless mode spinner. "C-16" and "C-40" get OptionSpinners
                    // built from the "padrao_mode_wireless" and "padrao_ntp_client_modes" defaults
                    // entries.
                    if(menuItem.getCode().equalsIgnoreCase("C-7")){
                        final SecurityProfileSpinner securityProfileSpinner = new SecurityProfileSpinner(formData, activity, campo, editable);
                        mainLayout.addView(securityProfileSpinner);
                    }else if(menuItem.getCode().equalsIgnoreCase("C-3")){
                        final WirelessModeSpinner wirelessModeSpinner = new WirelessModeSpinner(formData, activity, campo, editable);
                        mainLayout.addView(wirelessModeSpinner);
                    }else if(menuItem.getCode().equalsIgnoreCase("C-16")){
                        String[] modes = activity.getRouterData().getDefaults().get("padrao_mode_wireless").split(",");

                        final OptionSpinner multiSpinnerLayout = new OptionSpinner(formData, activity, campo, modes, editable);
                        mainLayout.addView(multiSpinnerLayout);

                    }else if(menuItem.getCode().equalsIgnoreCase("C-40")){
                        String[] modes = activity.getRouterData().getDefaults().get("padrao_ntp_client_modes").split(",");

                        final OptionSpinner multiSpinnerLayout = new OptionSpinner(formData, activity, campo, modes, editable);
                        mainLayout.addView(multiSpinnerLayout);
                    }
                }
                else if(fieldVersion != null && "padrao_antena_mode".equalsIgnoreCase(fieldVersion)){
                    final AntennaModeSpinner antennaModeSpinner = new AntennaModeSpinner(formData, activity, campo, editable);
                    mainLayout.addView(antennaModeSpinner);
                }
                else if(fieldVersion != null && "spinner_bandwidth".equalsIgnoreCase(fieldVersion)){
                    // One ConfigItem is bound to two spinners, index 0 for RX and index 1 for TX. The
                    // shared label gets "(RX)", and the TX label is built from the field label.
                    // Rows are added as RX spinner, TX label, TX spinner.
                    label.setText(label.getText() +"(RX)");
                    final BandwidthSpinner rxChannelWidthSpinner = new BandwidthSpinner(formData, activity, campo, 0, editable);
                    final BandwidthSpinner txChannelWidthSpinner = new BandwidthSpinner(formData, activity, campo, 1, editable);

                    mainLayout.addView(rxChannelWidthSpinner);

                    // The TX text comes from campo.getLabel(), not from the changed label, so it
                    // ends in "(TX)" without the "(RX)" suffix.
                    final LabelTextView txLabel = new LabelTextView(activity,campo.getLabel()+"(TX)");

                    mainLayout.addView(txLabel);
                    mainLayout.addView(txChannelWidthSpinner);
                }else if(fieldVersion != null && "spinner_interface_none".equalsIgnoreCase(fieldVersion)){
                    String[] interfaces = activity.getRouterData().getInterfaceNames();

                    // This is the same interface list as "spinner_interface", but here the flags
                    // are passed as (true, false).
                    final OptionalChoiceSpinner ethernetInterface = new OptionalChoiceSpinner(formData, activity, campo, interfaces, editable, true, false);
                    mainLayout.addView(ethernetInterface);
                }else if(fieldVersion != null && "spinner_queue_types".equalsIgnoreCase(fieldVersion)){
                    String[] queueTypes = activity.getRouterData().getQueueTypeNames();

                    final OptionalChoiceSpinner queueTypesSpinner = new OptionalChoiceSpinner(formData, activity, campo, queueTypes, editable, false, false);
                    mainLayout.addView(queueTypesSpinner);
                }
                else {
                    // Any visible type not matched above, including unknown strings, gets a
                    // BoundEditText that is non-editable whatever the mode.
                    final BoundEditText unlinkedData = new BoundEditText(formData,activity, campo, false);
                    mainLayout.addView(unlinkedData);
                }
            }
        }
        // The method returns the same view it was given, now holding the appended rows, so callers
        // can chain on it.
        return current;
    }
}
