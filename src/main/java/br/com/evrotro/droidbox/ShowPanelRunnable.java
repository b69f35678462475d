/*
 * Posted by MapaTodasTorres.onPostResume; run opens the button panel with no start offset.
 */
package br.com.evrotro.droidbox;

class ShowPanelRunnable implements Runnable
{
	final MapaTodasTorres activity;

  ShowPanelRunnable(MapaTodasTorres activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    activity.showPanel(0L);
  }
}
