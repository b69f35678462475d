/*
 * Lists servers by name and address and starts a ServerCheckTask for a row each time that row's
 * view is built, handing the task this adapter and the row view. showSuccess and showError record
 * a check result: they mark the server enabled or disabled, stamp the current time, store the
 * server in the application's sparse array under its id, and reveal the check or error icon on the
 * given row.
 */
package br.com.evrotro.droidbox.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.tasks.ServerCheckTask;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.util.List;

public class ServerAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * The list is read by position; setServers can swap it out.
     */
    private List servers;
    ApplicationContext appContext;

    public ServerAdapter(BaseActivity activity, List servers) {
        this.activity = activity;
        this.servers = servers;
        this.appContext = ((ApplicationContext) activity.getApplicationContext());
    }

    public void showSuccess(View completeConvertView, Server server){
        server.setEnabled(true);
        server.setTimestamp(System.currentTimeMillis());
        // Putting the same id again replaces the earlier entry, so the array keeps the latest
        // result for each server.
        appContext.getSparseArray().put(server.getId(), server);
        ImageView img = (ImageView)completeConvertView.findViewById(R.id.img_check);

        img.setVisibility(View.VISIBLE);
    }

    /**
     * This only swaps the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setServers(List servers){
        this.servers = servers;
    }

    public void showError(View completeConvertView, Server server){
        server.setEnabled(false);
        server.setTimestamp(System.currentTimeMillis());
        appContext.getSparseArray().put(server.getId(), server);
        ImageView img = (ImageView)completeConvertView.findViewById(R.id.img_error);

        img.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        //return no numbers of itens in the list
        return this.servers.size();
    }

    // retorna o objeto item da posicao position
    @Override
    public Object getItem(int position) {
        return this.servers.get(position);
    }

    // retorna o id da posicao position
    // nesse caso, retorna a propria posicao
    @Override
    public long getItemId(int position) {
        return position;
    }

    // constroi a listview e define representacao visual
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Server server = (Server) this.servers.get(position);
        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and a new check started on every call, so each redraw of a row
        // checks its server again.
        convertView = inflater.inflate(R.layout.lista_servidores_adapter, null);
        ServerCheckTask check = new ServerCheckTask(this, convertView, this.activity);

        // From API 11, AsyncTask.execute runs tasks one at a time, so the thread pool lets checks
        // for several rows run in parallel; on older versions execute already runs them in
        // parallel.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
            check.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, server);
        }else{
            check.execute(server);
        }

        TextView title = (TextView) convertView.findViewById(R.id.nome_servidor);
        TextView address = (TextView) convertView.findViewById(R.id.ip_servidor);

        title.setText(server.getName());
        address.setText(server.getAddress());

        return convertView;
    }
}
