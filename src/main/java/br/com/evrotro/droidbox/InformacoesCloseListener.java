/*
 * Click listener that closes the Informacoes activity by calling its finish().
 */
package br.com.evrotro.droidbox;

import android.view.View;

class InformacoesCloseListener
  implements View.OnClickListener
{
  final Informacoes activity;

  InformacoesCloseListener(Informacoes activity)
  {
    this.activity = activity;
  }


  public void onClick(View view)
  {
    activity.finish();
  }
}
