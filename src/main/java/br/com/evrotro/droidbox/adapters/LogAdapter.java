/*
 * Feeds a list of LogEntry objects, one row each. A row shows the entry's timestamp, formatted
 * with the pattern in string resource log_data_padrao, and a line built from the entry's id and
 * message. The entries list is kept by reference, not copied, so changes the caller makes to it
 * appear once the list is notified.
 */
package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LogAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List entries;
    ApplicationContext appContext;

    public LogAdapter(BaseActivity activity, List entries) {
        this.activity = activity;
        this.entries = entries;
        this.appContext = ((ApplicationContext)activity.getApplicationContext());
    }

    public int getCount() {
        //return no numbers of itens in the list
        return this.entries.size();
    }

    // retorna o objeto item da posicao position
    public Object getItem(int position) {
        return this.entries.get(position);
    }

    // retorna o id da posicao position
    // nesse caso, retorna a propria posicao
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    // constroi a listview e define representacao visual
    public View getView(int position, View convertView, ViewGroup parent) {

        LogEntry entry = (LogEntry)this.entries.get(position);
        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never reused.
        convertView = inflater.inflate(R.layout.lista_log_adapter, null);

        // The formatter is built per row from the resource pattern, using the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(activity.getString(R.string.log_data_padrao));
        Calendar cal = new GregorianCalendar();
        // The timestamp is read as epoch milliseconds.
        cal.setTimeInMillis(entry.getTimestamp());

        TextView data = (TextView)convertView.findViewById(R.id.data);
        TextView log = (TextView)convertView.findViewById(R.id.log);

        data.setText(sdf.format(cal.getTime()));
        // Shown as "id - message".
        log.setText(entry.getId() + " - " + entry.getMessage());

        return convertView;
    }
}
