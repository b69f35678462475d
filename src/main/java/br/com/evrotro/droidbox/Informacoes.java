/*
 * Information screen with layout informacoes and menu mode 2; its OK button gets a listener
 * holding this activity, and closing goes through closeScreen with an upward slide animation.
 */
package br.com.evrotro.droidbox;

import android.os.Bundle;
import android.widget.Button;

import br.com.evrotro.droidbox.mains.BaseActivity;

public class Informacoes extends BaseActivity {

	Button okButton;

	public Informacoes() {
		super(R.layout.informacoes);
		menuMode = 2;
	}

	@Override
	public void finish() {
		super.closeScreen();
		overridePendingTransition(R.anim.para_cima_entra, R.anim.para_cima_sai);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		okButton = (Button) findViewById(R.id.bt_ok);
		okButton.setOnClickListener(new InformacoesCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
