/*
 * Opens the frequency screen for the owner's config item whose name matches the given identifier,
 * ignoring case. The matching item is put into the intent as an extra. The screen is started for a
 * result, with a slide-left transition.
 */
package br.com.evrotro.droidbox.mains;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activities.frequencyMonitor.Frequency;
import br.com.evrotro.droidbox.model.ConfigItem;

class EditFrequencyClickListener implements DialogInterface.OnClickListener {

    private final String identifier;
    private final Context context;
    final DeviceListActivity owner;

    EditFrequencyClickListener(DeviceListActivity owner, String identifier, Context context) {
        this.owner = owner;
        this.identifier = identifier;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfigItem item = null;
        // The loop stops at the first match. If no name matches, item stays null and the intent
        // carries a null extra.
        for (ConfigItem candidate : owner.items) {
            if (candidate.getName().equalsIgnoreCase(identifier)) {
                item = candidate;
                break;
            }
        }
        Intent intent = new Intent(context, Frequency.class);
        intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", item);
        // Request code 10201 tags this launch, so the owner can recognise the result when it comes
        // back.
        owner.startActivityForResult(intent, 10201);
        owner.overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
    }
}
