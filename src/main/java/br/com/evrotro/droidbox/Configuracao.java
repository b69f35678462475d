/*
 * Preference screen for the server monitor that keeps a repeating alarm for
 * VerificaServidoresOnlineServiece in step with the monitor settings. The change listener is
 * registered in onResume and removed in onPause and finish, so changes made while the screen is
 * hidden are not handled here. Any change refreshes the interval summary. A change to the enabled,
 * interval or repeat-count key schedules or cancels the alarm according to the enabled checkbox,
 * mirrors that state into a second checkbox and writes a log entry.
 */
package br.com.evrotro.droidbox;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.monitoracao.service.VerificaServidoresOnlineServiece;

public class Configuracao  extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Found once in onCreate from key pref_monitor_habilitado; its checked state decides between
	 * scheduling and cancelling.
	 */
	private CheckBoxPreference monitorPreference;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.para_direita_entra, R.anim.para_direita_sai);
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    addPreferencesFromResource(R.xml.configuracao);

		PreferenceScreen preferenceScreen = getPreferenceScreen();
		monitorPreference = (CheckBoxPreference) preferenceScreen.findPreference("pref_monitor_habilitado");

	}

	@Override
	protected void onPause() {
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	    super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Set up a listener whenever a key changes
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	    //set da descricao do parametro
		ListPreference connectionPref = (ListPreference) getPreferenceScreen().findPreference("pref_monitor_intervalo");
		// Shows the label of the chosen interval entry rather than its stored value.
		connectionPref.setSummary(connectionPref.getEntry());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		//set da descricao do parametro
		ListPreference connectionPref = (ListPreference) getPreferenceScreen().findPreference("pref_monitor_intervalo");
		// Runs for every key, before the filter below, since the listener hears every preference
		// change.
		connectionPref.setSummary(connectionPref.getEntry());

		try {
			if (	key.equalsIgnoreCase("pref_monitor_habilitado") ||
					key.equalsIgnoreCase("pref_monitor_intervalo") ||
					key.equalsIgnoreCase("pref_monitor_qtd_repeticao")) {

				CheckBoxPreference checkBoxPreference;
				if (monitorPreference.isChecked()) {
					checkBoxPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("IDENTIFICADOR_MONITOR_ATIVO");
					checkBoxPreference.setChecked(true);
					// Stored as a string of milliseconds; if unset, 86400000 ms (24 hours) is
					// used. A non-numeric value throws NumberFormatException, which the catch
					// below logs before the alarm is touched.
					Long mInterval = Long.valueOf(sharedPreferences.getString("pref_monitor_intervalo", "86400000"));
					AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					if (key.equalsIgnoreCase("pref_monitor_habilitado")) {
						// Only a toggle of the enabled key is logged, so changing the interval or
						// repeat count while on reschedules without a log entry.
						DatabaseAccess.insertLog(getApplicationContext(), new LogEntry(System.currentTimeMillis(), "Monitor ON"));
					}
		            Intent intent = new Intent(getApplicationContext(), VerificaServidoresOnlineServiece.class);
		            PendingIntent pending = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
		            // This PendingIntent matches any earlier one built the same way (same service
		            // intent, request code 0), so the cancel drops the old schedule before the new
		            // interval is set.
		            alarm.cancel(pending);
		            // The first run is due now, then about every mInterval ms; the system may
		            // batch inexact alarms, and the wakeup type wakes the device.
		            alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), mInterval, pending);
				} else {
					checkBoxPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("IDENTIFICADOR_MONITOR_ATIVO");
					checkBoxPreference.setChecked(false);
					// Written for any of the three keys while disabled, so changing the interval
					// with the monitor off also logs Monitor OFF.
					DatabaseAccess.insertLog(getApplicationContext(), new LogEntry(System.currentTimeMillis(), "Monitor OFF"));
		            Intent intent = new Intent(getApplicationContext(), VerificaServidoresOnlineServiece.class);
		            PendingIntent pending = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
		            AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		            alarm.cancel(pending);
				}
			}
		} catch (Exception e) {
			Log.i("DroidBOX", e.getMessage());
		}
	}

}
