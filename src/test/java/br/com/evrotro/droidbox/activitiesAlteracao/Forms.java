package br.com.evrotro.droidbox.activitiesAlteracao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.mains.Lists;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.widgets.LabelTextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

/**
 * Test help for the forms (with the list screens' help, mains.Lists): the router stand-in, the
 * form screens opened from the intents the app starts, their fields and their save.
 */
final class Forms {

	private Forms() {
	}

	static RouterStub router(String version) throws Exception {
		RouterStub stub = new RouterStub("stubs/router/seed.txt").start(0);
		stub.setVersion(version);
		return stub;
	}

	static Main login(RouterStub stub) {
		return Lists.login(stub, "admin", "admin");
	}

	/** A menu entry or a long-press entry picked on a screen: the intent of the form it opens. */
	static Intent menu(Activity screen, int id) {
		shadowOf(screen).clickMenuItem(id);
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	static Intent longPress(BaseActivity list, int record, int item) {
		Lists.longPress((DeviceListActivity) list, record, item);
		return shadowOf(list).getNextStartedActivityForResult().intent;
	}

	/** A list screen as its menu entry starts it, once its records are in. */
	static <T extends BaseActivity> T list(Class<T> screen) {
		T list = Robolectric.buildActivity(screen).setup().get();
		Lists.waitFor(() -> Lists.adapter(list) != null);
		return list;
	}

	/** Opens a form screen from the app's intent and waits for its fields. */
	static <T extends MainActivity> T open(Class<T> screen, Intent intent) {
		T form = Robolectric.buildActivity(screen, intent).setup().get();
		Lists.waitFor(() -> form.isReady && form.findViewById(R.id.conteiner_textos) != null);
		return form;
	}

	/** The first page's fields. */
	static LinearLayout fields(MainActivity form) {
		return (LinearLayout) form.findViewById(R.id.conteiner_textos);
	}

	/** The widget after the label that starts with label. */
	static View widget(MainActivity form, String label) {
		LinearLayout fields = fields(form);
		for (int i = 0; i < fields.getChildCount() - 1; i++) {
			if (fields.getChildAt(i) instanceof LabelTextView && ((TextView) fields.getChildAt(i)).getText().toString().startsWith(label)) {
				return fields.getChildAt(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	/** Options item 0 (save), then waits for the reply. */
	static void save(MainActivity form) {
		int toasts = ShadowToast.shownToastCount();
		form.onOptionsItemSelected(new RoboMenuItem(0));
		Lists.waitFor(() -> form.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}
}
