package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row per map entry, in the map's iteration order. The LinkedHashMap copy keeps the order the
 * caller's map had.
 */
public class FrequencyAdapter extends BaseAdapter{
    private Context context;
    private Map itemsMap;
    private int maxSignal;
    private String[] columnKeys;

    public FrequencyAdapter(Context context, Map itemsMap, int maxSignal) {
        this.context = context;
        this.maxSignal = maxSignal;
        //Chaves das colunas: frequência, sinal e ruído, nessa ordem
        ApplicationContext appContext = ((ApplicationContext)this.context.getApplicationContext());
        // The "C-43" label must yield at least three comma-separated keys: frequency, signal and
        // noise, used as indexes 0, 1 and 2.
        String keys = appContext.getFullLabels().getFullLabel("C-43");
        this.columnKeys = keys.split(",");

        // With a null map the list stays empty.
        this.itemsMap = new LinkedHashMap();
        if (itemsMap != null) {
            this.itemsMap.putAll(itemsMap);
        }

    }

    // retorna o entry dentro da posicao position
    public ConfigItem getEntry(int position) {
        // Linear walk over the keys on each call. Returns null when position is not below the map
        // size.
        int i = 0;
        ConfigItem res = null;

        // Busca o iesimo item, onde i=position
        for (Object key : this.itemsMap.keySet()) {
            if (i == position) {
                res = (ConfigItem) this.itemsMap.get(key);
                break;
            }
            i++;
        }

        return res;
    }

    public int getCount() {
        //return no numbers of itens in the list
        return this.itemsMap.size();
    }

    // retorna o objeto item da posicao position
    public Object getItem(int position) {
        return getEntry(position);
    }


    // retorna o id da posicao position
    // nesse caso, retorna a propria posicao
    public long getItemId(int position) {
        return position;
    }

    // constroi a listview e define representacao visual
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigItem entry = getEntry(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.lista_resposta_frequency_adapter, null);


        TextView frequency = (TextView)convertView.findViewById(R.id.frequency);
        TextView noise = (TextView)convertView.findViewById(R.id.noise);
        TextView bar = (TextView)convertView.findViewById(R.id.barra_sinal);

        for(ConfigItem item:entry.getChildren()){
            if(item.getKey().equalsIgnoreCase(this.columnKeys[0])){
                frequency.setText(item.getValue());
            }else if(item.getKey().equalsIgnoreCase(this.columnKeys[1])){
                // Guards the division below. It changes the field, so every later row also uses 1.
                if(maxSignal == 0){
                    maxSignal = 1;
                }
                // Width is signal * 100 / maxSignal in integer arithmetic. For example, signal 45
                // with maxSignal 60 gives 4500 / 60 = 75. The value must parse as an int.
                bar.setWidth((Integer.valueOf(item.getValue()) * 100 / maxSignal));
            }else if(item.getKey().equalsIgnoreCase(this.columnKeys[2])){
                noise.setText(item.getValue());
            }
        }

        return convertView;
    }
}
