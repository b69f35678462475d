/*
 * Backs an expandable list of traffic entries, each a list of ConfigItem. Each header shows source
 * and destination addresses plus transmit and receive rates, and each group's single child lists
 * the remaining items as label/value rows. The four keys come from app labels. The constructor
 * keeps only groups that hold all four keys and scans at most the first 151 groups. allGroups
 * keeps the accepted groups and visibleGroups the subset on screen; filter rebuilds visibleGroups
 * from allGroups and notifies the list, and all position-based getters read visibleGroups.
 */
package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class TorchResponseAdapter extends BaseExpandableListAdapter {
        private Context context;
        /**
         * Groups accepted by the constructor; filter always starts again from this list.
         */
        private List allGroups;
        /**
         * Groups currently on screen; every group position passed in indexes this list.
         */
        private List visibleGroups;
        /**
         * Key names come from labels and are matched case-insensitively in every method.
         */
        private String srcIpKey;
        private String dstIpKey;
        private String txRateKey;
        private String rxRateKey;

        public TorchResponseAdapter(Context context, List groups) {
            this.context = context;
            this.visibleGroups = new ArrayList();
            this.allGroups = new ArrayList();
            ApplicationContext appContext = ((ApplicationContext)this.context.getApplicationContext());

            this.srcIpKey = appContext.getLabels().get("padrao_src_ip");
            this.dstIpKey = appContext.getLabels().get("padrao_dst_ip");
            this.txRateKey = appContext.getLabels().get("padrao_tx_rate");
            this.rxRateKey = appContext.getLabels().get("padrao_rx_rate");

            //Só entram os grupos que têm as quatro chaves
            int count = 0;
            // Collects the accepted groups in input order.
            ArrayList list = new ArrayList();
            if (groups != null) {
                for (List lista : (List<List>) groups) {
                    boolean hasSrc = false;
                    boolean hasDst = false;
                    boolean hasTx = false;
                    boolean hasRx = false;

                    // A flag is set by any occurrence of its key, so repeated keys do not matter.
                    for (ConfigItem item : (List<ConfigItem>) lista) {
                        if(item.getKey().equalsIgnoreCase(srcIpKey)){
                            hasSrc = true;
                        }
                        if(item.getKey().equalsIgnoreCase(dstIpKey)){
                            hasDst = true;
                        }
                        if(item.getKey().equalsIgnoreCase(txRateKey)){
                            hasTx = true;
                        }
                        if(item.getKey().equalsIgnoreCase(rxRateKey)){
                            hasRx = true;
                        }
                    }

                    if(hasSrc && hasDst && hasTx && hasRx ){
                        list.add(lista);
                    }
                    // count includes every scanned group, accepted or not. Once it passes 150 the
                    // scan stops, so 200 input groups yield at most 151 accepted groups.
                    count++;
                    if(count > 150){
                        break;
                    }
                }

                // Both lists receive the same group objects, so identity-based group ids agree
                // between them.
                this.visibleGroups.addAll(list);
                this.allGroups.addAll(list);
            }

        }

        /**
         * Find the group with the given ID
         */
        public List getGroupItems (int groupPosition) {
            // After a filter, the same position can name a different group.
            return (List) this.visibleGroups.get(groupPosition);
        }

        /**
         * Each group has a single child holding the group's own items
         */
        public List getChildItems (int groupPosition, int childPosition) {
            // childPosition is ignored because each group has exactly one child holding all its
            // items.
            return (List) this.visibleGroups.get(groupPosition);
        }

        /**
         * Filtrando a listview
         *
         * @param searchString texto procurado nos valores dos itens
         */
        public void filter (String searchString) {
            searchString = searchString.toLowerCase();
            Log.v("filtro", String.valueOf(this.visibleGroups.size()));
            // Rebuilt from allGroups on each call, so successive filters replace rather than
            // narrow each other.
            this.visibleGroups.clear();
            if (searchString != null && !"".equalsIgnoreCase(searchString)) {
                for (Object object : this.allGroups) {
                    List group = (List) object;
                    boolean included = false;
                    for (ConfigItem data : (List<ConfigItem>) group) {
                        // included keeps a group from being added more than once.
                        if ((included == false) && data.getValue().toLowerCase().contains(searchString.toLowerCase())) {
                            this.visibleGroups.add(group);
                            included = true;
                        }
                    }
                }
            } else {
                // An empty search shows every accepted group again.
                this.visibleGroups.addAll(this.allGroups);
            }
            Log.v("MyListAdapter", String.valueOf(this.visibleGroups.size()));
            //Atualizando a view
            notifyDataSetChanged();
        }

        @Override
        public Object getChild (int groupPosition, int childPosition) {
            return getChildItems(groupPosition, childPosition);
        }

        @Override
        public long getChildId (int groupPosition, int childPosition) {
            // Always 0, since only child 0 exists.
            return childPosition;
        }

        @Override
        public View getChildView (int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            List data = getChildItems(groupPosition, childPosition);
            LinearLayout conteiner = null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh layout is inflated on every call, ignoring convertView, so rows appended
                // to the container never accumulate across reuses.
                convertView = inflater.inflate(R.layout.lista_resposta_torch_child_adapter, null);
                conteiner = (LinearLayout)convertView.findViewById(R.id.conteiner_child_ethernet);

            // The four header keys are skipped; every other item is appended as its own
            // label/value row, in item order.
            for(ConfigItem item:(List<ConfigItem>)data){
                if(item.getKey().equalsIgnoreCase(this.srcIpKey)){
                    continue;
                    //Pego o campo src-ip e ponho na lista "pai"
                }

                if(item.getKey().equalsIgnoreCase(this.dstIpKey)){
                    continue;
                    //O destino já aparece na lista "pai"
                }

                if(item.getKey().equalsIgnoreCase(this.txRateKey)){
                    continue;
                    //A taxa de envio já aparece na lista "pai"
                }

                if(item.getKey().equalsIgnoreCase(this.rxRateKey)){
                    continue;
                    //A taxa de recepção já aparece na lista "pai"
                }

                LayoutInflater childInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemView = childInflater.inflate(R.layout.main_adapter, null);
                TextView title = (TextView) itemView.findViewById(R.id.titulo);
                TextView content = (TextView) itemView.findViewById(R.id.conteudo);

                title.setText(item.getLabel());
                content.setText(item.getValue());
                conteiner.addView(itemView);

            }

            return convertView;
        }


        @Override
        public int getChildrenCount (int groupPosition) {
            // One child per group: the panel with all non-header items.
            return 1;
        }

        @Override
        public Object getGroup (int groupPosition) {
            return getGroupItems(groupPosition);
        }

        @Override
        public int getGroupCount () {
            return this.visibleGroups.size();
        }

        @Override
        public long getGroupId (int groupPosition) {
            // The group's own identity, not its position, so the ids stay stable as declared
            // when filtering or removal moves the groups.
            return System.identityHashCode(getGroupItems(groupPosition));
        }

        @Override
        public View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            List data = getGroupItems(groupPosition);

            // The header reuses convertView when one is given, which is why its fields are reset
            // below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.lista_resposta_torch_group_adapter, null);
            }

            TextView srcIp = (TextView)convertView.findViewById(R.id.src_ip);
            TextView dstIp = (TextView)convertView.findViewById(R.id.dst_ip);
            TextView txRate = (TextView)convertView.findViewById(R.id.tx_rate);
            TextView rxRate = (TextView)convertView.findViewById(R.id.rx_rate);

            // Texts and colours are reset because convertView may be a recycled header.
            srcIp.setText("");
            dstIp.setText("");
            txRate.setText("");
            rxRate.setText("");
            srcIp.setTextColor(Color.BLACK);
            dstIp.setTextColor(Color.BLACK);
            txRate.setTextColor(Color.BLACK);
            rxRate.setTextColor(Color.BLACK);

            // The constructor guarantees all four keys in every group, so each header field gets
            // filled; when a key repeats, its last occurrence wins.
            for(ConfigItem item:(List<ConfigItem>)data){
                if(item.getKey().equalsIgnoreCase(this.srcIpKey)){
                    srcIp.setText(item.getValue());
                }
                if(item.getKey().equalsIgnoreCase(this.dstIpKey)){
                    dstIp.setText(item.getValue());
                }
                if(item.getKey().equalsIgnoreCase(this.txRateKey)){
                    // formatRate receives the raw string value of the rate item.
                    txRate.setText(NetworkUtils.formatRate(item.getValue()));
                }
                if(item.getKey().equalsIgnoreCase(this.rxRateKey)){
                    rxRate.setText(NetworkUtils.formatRate(item.getValue()));
                }
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds () {
            // Group ids come from object identity and child ids are always 0, which lets this
            // report stable ids.
            return true;
        }

        @Override
        public boolean isChildSelectable (int groupPosition, int childPosition){
            // Child panels accept selection.
            return true;
        }

    }
