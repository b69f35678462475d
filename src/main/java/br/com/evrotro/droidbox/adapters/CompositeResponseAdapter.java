/*
 * Backs an expandable list in which each group is a list of ConfigItem entries. The group header
 * shows the title and subtitle values plus enabled/disabled and running markers, and the group's
 * single child shows every other item as label/value rows. The constructor picks which keys act as
 * title and subtitle from comma-separated candidate lists in the app labels. It also scans every
 * item once to set flags for the enabled/disabled key, the running key and any value containing
 * "unknown". allGroups holds the full set and visibleGroups the subset on screen; filter and
 * removeGroup rebuild visibleGroups from allGroups and then notify the list, and every
 * position-based getter reads visibleGroups.
 */
package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class CompositeResponseAdapter extends BaseExpandableListAdapter {
        private Context context;
        /**
         * Every group passed to the constructor, minus any removed later; the source from which
         * visibleGroups is rebuilt.
         */
        private List allGroups;
        /**
         * Groups currently on screen, in allGroups order; every group position the list passes in
         * indexes this list.
         */
        private List visibleGroups;
        /**
         * Candidate from the titulo label whose item value fills the header title; that item is
         * left out of the child rows.
         */
        private String titleKey;
        private String subtitleKey;
        private String enabledDisabledKey;
        private String runningKey;
        /**
         * When false, the item keyed ".id" is left out of the child rows.
         */
        private boolean showId;

        /**
         * True when any item in any group carries enabledDisabledKey; gates the E/D marker and
         * hiding that item from the child rows.
         */
        private boolean hasEnabledDisabled = false;

        /**
         * True when any item value anywhere contains "unknown" in any case; gates the red header
         * colouring.
         */
        private boolean hasUnknown = false;
        private boolean hasRunning = false;


        public CompositeResponseAdapter(Context context, List groups, boolean showId) {
            this.context = context;
            this.visibleGroups = new ArrayList();
            this.allGroups = new ArrayList();
            ApplicationContext appContext = ((ApplicationContext)this.context.getApplicationContext());

            // Each label is a comma-separated candidate list, so "a,b" yields candidate a, then b.
            String keys = appContext.getLabels().get("titulo");
            String sub = appContext.getLabels().get("subtitulo");

            String[] keyTitulos = keys.split(",");
            String[] keySubtitulos = sub.split(",");
            this.enabledDisabledKey = appContext.getLabels().get("padrao_enabled_disabled");
            this.runningKey = appContext.getLabels().get("padrao_running");

            //Basta a primeira chave encontrada, a busca para aí
            findTitle:
            for (int i = 0; i < keyTitulos.length; i++) {
                // Candidates are tried in order across all groups, so the first candidate found
                // anywhere wins, even if a later candidate appears in an earlier group. If none
                // match, titleKey stays null, and equalsIgnoreCase(null) is false, so no item is
                // treated as the title.
                for (List lista : (List<List>) groups) {
                    for (ConfigItem item : (List<ConfigItem>) lista) {
                        // The stored key keeps the label's spelling, not the item's; later matches
                        // use equalsIgnoreCase, so case differences do not matter.
                        if (item.getKey().toLowerCase().equalsIgnoreCase(keyTitulos[i])) {
                            titleKey = keyTitulos[i];
                            break findTitle;
                        }
                    }
                }
            }

            //Basta a primeira chave encontrada, a busca para aí
            findSubtitle:
            for (int i = 0; i < keySubtitulos.length; i++) {
                // Same rule for the subtitle. If both labels list the same key first, subtitleKey can
                // equal titleKey.
                for (List lista : (List<List>) groups) {
                    for (ConfigItem item : (List<ConfigItem>) lista) {
                        if (item.getKey().toLowerCase().equalsIgnoreCase(keySubtitulos[i])) {
                            subtitleKey = keySubtitulos[i];
                            break findSubtitle;
                        }
                    }
                }
            }

            // One pass over every item sets the three presence flags. The flags are never reset,
            // so they describe the whole input, not the visible subset.
            for (List lista : (List<List>) groups) {
                for (ConfigItem item : (List<ConfigItem>) lista) {
                    if (this.enabledDisabledKey.equalsIgnoreCase(item.getKey())) {
                        this.hasEnabledDisabled = true;
                    }
                    // Matches any casing inside a longer value, e.g. "UNKNOWN" or "unknown-host".
                    if (item.getValue().toLowerCase().contains("unknown")) {
                        this.hasUnknown = true;
                    }

                    if(this.runningKey.equalsIgnoreCase(item.getKey())){
                        this.hasRunning = true;
                    }
                }
            }

            this.showId = showId;

            // Both lists receive the same group objects, so identity-based group ids agree between
            // them.
            if (groups != null) {
                this.visibleGroups.addAll(groups);
                this.allGroups.addAll(groups);
            }

        }

        /**
         * Find the group with the given ID
         */
        public List getGroupItems (int groupPosition) {
            // The position indexes visibleGroups, so after a filter the same position can name a
            // different group.
            return (List) this.visibleGroups.get(groupPosition);
        }

        /**
         * Each group has a single child holding the group's own items
         */
        public List getChildItems (int groupPosition, int childPosition) {
            // childPosition is ignored: any child index returns the whole group, matching the
            // single child per group.
            return (List) this.visibleGroups.get(groupPosition);
        }

        /**
         * Filtrando a listview
         *
         * @param searchString texto procurado nos valores dos itens
         */
        public void filter (String searchString) {
            // A group is kept when at least one item value contains the text, e.g. "eth" matches a
            // value "ETHER1".
            searchString = searchString.toLowerCase();
            Log.v("filtro", String.valueOf(this.visibleGroups.size()));
            // Rebuilt from allGroups on each call, so filters do not stack: filtering for "a" and
            // then "b" shows only groups matching "b".
            this.visibleGroups.clear();
            if (searchString != null && !"".equalsIgnoreCase(searchString)) {
                for (Object object : this.allGroups) {
                    List group = (List) object;
                    boolean included = false;
                    for (ConfigItem data : (List<ConfigItem>) group) {
                        // included stops a group from being added again when several of its items
                        // match.
                        if ((included == false) && data.getValue().toLowerCase().contains(searchString.toLowerCase())) {
                            this.visibleGroups.add(group);
                            included = true;
                        }
                    }
                }
            } else {
                // An empty search restores every remaining group in its original order.
                this.visibleGroups.addAll(this.allGroups);
            }
            Log.v("MyListAdapter", String.valueOf(this.visibleGroups.size()));
            //Atualizando a view
            notifyDataSetChanged();
        }

        /**
         * Removes a group and shows all remaining groups again
         *
         * @param group group to remove
         */
        public void removeGroup (List group) {
            // List.remove(Object) drops the first element that equals the argument, and List
            // equality compares contents.
            this.allGroups.remove(group);
            // Any active filter is dropped, and all remaining groups become visible.
            this.visibleGroups.clear();
            this.visibleGroups.addAll(this.allGroups);
            notifyDataSetChanged();
        }


        @Override
        public Object getChild (int groupPosition, int childPosition) {
            return getChildItems(groupPosition, childPosition);
        }

        @Override
        public long getChildId (int groupPosition, int childPosition) {
            // Always 0, since each group has only child 0.
            return childPosition;
        }

        @Override
        public View getChildView (int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            List data = getChildItems(groupPosition, childPosition);
            LinearLayout conteiner = null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh layout is inflated on every call, ignoring convertView, so rows added to
                // the container below never pile up across reuses.
                convertView = inflater.inflate(R.layout.lista_resposta_composta_child_adapter, null);
                conteiner = (LinearLayout)convertView.findViewById(R.id.conteiner_child_ethernet);

            // Items whose roles already appear in the header are skipped; each remaining item
            // becomes a row, in item order.
            for(ConfigItem item:(List<ConfigItem>)data){
                if(item.getKey().equalsIgnoreCase(this.titleKey)){
                    continue;
                    //O título já aparece na lista "pai"
                }

                if(item.getKey().equalsIgnoreCase(this.subtitleKey)){
                    continue;
                    //O subtítulo já aparece na lista "pai"
                }

                if(!this.showId && item.getKey().equalsIgnoreCase(".id")){
                    continue;
                }

                // Enabled/disabled and running states are drawn in the header, so their items are
                // hidden here.
                if(this.hasEnabledDisabled && item.getKey().equalsIgnoreCase(this.enabledDisabledKey)){
                    continue;
                }

                if(this.hasRunning && item.getKey().equalsIgnoreCase(this.runningKey)){
                    continue;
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
            // Exactly one child per group: the whole item list drawn as one panel.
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

            // Unlike the child view, the header reuses convertView when one is given.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.lista_resposta_composta_group_adapter, null);
            }
            TextView titleText = (TextView)convertView.findViewById(R.id.src_ip);
            TextView subtitleText = (TextView)convertView.findViewById(R.id.subtitulo_item);
            TextView enabledDisabledText = (TextView)convertView.findViewById(R.id.txt_enable_disable);
            ImageView bulletGreen = (ImageView)convertView.findViewById(R.id.bullet_green);
            ImageView bulletRed = (ImageView)convertView.findViewById(R.id.bullet_red);

            // Texts, colours and bullets are reset first because convertView may be a recycled
            // header still showing another group.
            titleText.setText("");
            subtitleText.setText("");
            enabledDisabledText.setText("");
            bulletGreen.setVisibility(View.GONE);
            bulletRed.setVisibility(View.GONE);
            titleText.setTextColor(Color.BLACK);
            subtitleText.setTextColor(Color.BLACK);
            enabledDisabledText.setTextColor(Color.BLACK);

            for(ConfigItem item:(List<ConfigItem>)data){
                if(item.getKey().equalsIgnoreCase(this.titleKey)){
                    titleText.setText(item.getValue());
                }
                if(item.getKey().equalsIgnoreCase(this.subtitleKey)){
                    subtitleText.setText(item.getValue());
                }
                // Colours are last-writer-wins in item order. An unknown value that comes after
                // the disabled item leaves red; one that comes before it ends gray.
                if(this.hasUnknown && item.getValue().toLowerCase().contains("unknown")){
                    titleText.setTextColor(Color.RED);
                    subtitleText.setTextColor(Color.RED);
                    enabledDisabledText.setTextColor(Color.RED);
                }

                if(this.hasEnabledDisabled && item.getKey().equalsIgnoreCase(this.enabledDisabledKey)){
                    // A true flag marks the entry disabled and shows D in gray; otherwise E is
                    // shown.
                    if(Boolean.valueOf(item.getFlag())){
                        enabledDisabledText.setText("D");
                        titleText.setTextColor(Color.GRAY);
                        subtitleText.setTextColor(Color.GRAY);
                        enabledDisabledText.setTextColor(Color.GRAY);
                    }else{
                        enabledDisabledText.setText("E");
                    }
                }

                if(this.hasRunning && item.getKey().equalsIgnoreCase(this.runningKey)){
                    // True shows the green bullet and false the red. INVISIBLE keeps the bullet's
                    // space, while the GONE reset above applies when the group has no running
                    // item.
                    if(Boolean.valueOf(item.getFlag())){
                        bulletGreen.setVisibility(View.VISIBLE);
                        bulletRed.setVisibility(View.INVISIBLE);
                    }else{
                        bulletGreen.setVisibility(View.INVISIBLE);
                        bulletRed.setVisibility(View.VISIBLE);
                    }
                }
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds () {
            // Group ids come from object identity and child ids are always 0, which is what lets
            // this report stable ids.
            return true;
        }

        @Override
        public boolean isChildSelectable (int groupPosition, int childPosition){
            return true;
        }

    }
