/*
 * Adapts the children of one ConfigItem for a spinner: each child is a choice, drawn with the
 * shared main_adapter row showing its label and value.
 */
package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Criando novo adapter para esse spinner
 */
public class ResponseItemSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private ConfigItem item;
    private Context context;

    public ResponseItemSpinnerAdapter(ConfigItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count, items and views all read getChildren live, so the spinner follows changes to
        // that list once notified.
        return this.item.getChildren().size();
    }

    @Override
    public Object getItem(int position) {
        return this.item.getChildren().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigItem child = this.item.getChildren().get(position);

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call. With no getDropDownView override, BaseAdapter uses
        // this view for the dropdown too.
        convertView = inflater.inflate(R.layout.main_adapter, null);
        TextView title = (TextView) convertView.findViewById(R.id.titulo);
        TextView content = (TextView) convertView.findViewById(R.id.conteudo);

        title.setText(child.getLabel());
        content.setText(child.getValue());

        return convertView;
    }
}
