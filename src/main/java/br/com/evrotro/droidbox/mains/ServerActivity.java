package br.com.evrotro.droidbox.mains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import br.com.api.client.HttpConnection;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.tasks.LoginTask;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import com.google.android.gms.maps.GoogleMap;

/**
 * Base for the screens with a map (Login, LocalTorre, MapaCliente, MapaTodasTorres). It is a
 * FragmentActivity because their layouts hold the map fragment, so super.onCreate runs before the
 * layout is set. A subclass passes its layout to the constructor.
 */
public abstract class ServerActivity extends FragmentActivity {

	private int layoutResId;
	public GoogleMap map;
	public ApplicationContext appContext;
	/**
	 * The server handed in under IDENTIFICADOR_SERVIDOR, or a new one without an id.
	 */
	public Server server;
	public ProgressDialog progressDialog;

	public ServerActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		appContext = (ApplicationContext) getApplicationContext();
		server = (Server) getIntent().getSerializableExtra("IDENTIFICADOR_SERVIDOR");
		if (server == null) {
			server = new Server();
		}
	}

	/**
	 * Logs in to the server in the background behind a cancelable progress dialog; cancelling the
	 * dialog cancels the login. onLoginResult gets the outcome.
	 */
	public void login(Server server) {
		LoginTask loginTask = new LoginTask(this);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, server);
		} else {
			loginTask.execute(server);
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.aguarde));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this, loginTask));
		progressDialog.show();
	}

	/**
	 * A null connection means the login failed: erro_login is shown and the shared connection
	 * cleared. Otherwise Main opens. The progress dialog is dismissed either way.
	 */
	public void onLoginResult(HttpConnection connection, Server server) {
		if (connection != null) {
			startActivity(new Intent(getApplicationContext(), Main.class));
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
		} else {
			Toast.makeText(this, getResources().getString(R.string.erro_login), Toast.LENGTH_SHORT).show();
			appContext.setConnection(null);
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Closes through Activity.finish, past any finish() a subclass overrides.
	 */
	public void closeScreen() {
		super.finish();
	}
}
