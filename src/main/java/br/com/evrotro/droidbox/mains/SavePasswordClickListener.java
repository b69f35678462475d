/*
 * Saves a password typed into a dialog for the owner's config item named by the identifier,
 * matched ignoring case. The first matching item gets code C-38 and a child list holding itself
 * plus a new password entry. It is then sent to a background config task that reports to host. If
 * nothing matches, nothing is sent.
 */
package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.EditText;

import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.SetConfigTask;

import java.util.ArrayList;
import java.util.List;

class SavePasswordClickListener implements DialogInterface.OnClickListener {

    private final String identifier;
    private final EditText passwordInput;
    private final DeviceListActivity host;
    final DeviceListActivity owner;

    SavePasswordClickListener(DeviceListActivity owner, String identifier, EditText passwordInput, DeviceListActivity host) {
        this.owner = owner;
        this.identifier = identifier;
        this.passwordInput = passwordInput;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (ConfigItem item : owner.items) {
            if (item.getName().equalsIgnoreCase(identifier)) {

                // The item is its own first child, so the task receives the item and its password
                // entry as one list.
                List<ConfigItem> children = new ArrayList<>();
                item.setCode("C-38");
                children.add(item);
                children.add(new ConfigItem(owner.session.getLabels().getLabel("padrao_password"), passwordInput.getText().toString()));
                item.setItems(children);

                SetConfigTask setConfigTask = new SetConfigTask(owner.getApplicationContext(), host);
                // From API 11 on, plain execute runs tasks one at a time. The thread pool executor
                // lets this save run alongside other tasks; older versions already run them in
                // parallel through execute.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    setConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
                } else {
                    setConfigTask.execute(item);
                }
                // Only the first match is saved.
                break;
            }
        }
    }
}
