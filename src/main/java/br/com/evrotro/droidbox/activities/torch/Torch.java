package br.com.evrotro.droidbox.activities.torch;

import br.com.evrotro.droidbox.activitiesAlteracao.AlterationBaseActivity;

/**
 * Torch settings from menu id 39: the interface and filters are filled in the one "torch" tab
 * of AlterationBaseActivity, whose options item 0 starts TorchExecucao with them.
 */
public class Torch extends AlterationBaseActivity {
}
