package br.com.evrotro.droidbox.activitiesAlteracao;

import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.fields;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.list;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.login;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.longPress;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.open;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.router;
import static org.robolectric.Shadows.shadowOf;

import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.activities.radius.Radius;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import router.RouterStub;

/** Temporary DATA sweep (deleted after the run). */
@RunWith(RobolectricTestRunner.class)
public class DataSweepTmpTest {

	@Test
	public void sweep() throws Exception {
		Class<?>[] screens = {
			br.com.evrotro.droidbox.activities.interfaces.Ethernet.class,
			br.com.evrotro.droidbox.activities.interfaces.Wireless.class,
			br.com.evrotro.droidbox.activities.interfaces.Vlan.class,
			br.com.evrotro.droidbox.activities.wireless.Interfaces.class,
			br.com.evrotro.droidbox.activities.wireless.AccessList.class,
			br.com.evrotro.droidbox.activities.wireless.SecurityProfiles.class,
			br.com.evrotro.droidbox.activities.wireless.ConnectList.class,
			br.com.evrotro.droidbox.activities.pppoe.Interfaces.class,
			br.com.evrotro.droidbox.activities.pppoe.Profile.class,
			br.com.evrotro.droidbox.activities.queue.SimpleQueue.class,
			br.com.evrotro.droidbox.activities.queue.QueueTree.class,
			br.com.evrotro.droidbox.activities.ip.Address.class,
			br.com.evrotro.droidbox.activities.hotspot.Users.class,
			br.com.evrotro.droidbox.activities.hotspot.IPBindings.class,
			br.com.evrotro.droidbox.activities.system.Users.class,
		};
		StringBuilder out = new StringBuilder();
		RouterStub stub = router("6.48.6");
		for (String version : new String[] { "2.9.27", "4.17", "5.26", "6.48.6" }) {
			stub.setVersion(version);
			login(stub);
			for (Class<?> c : screens) {
				try {
					BaseActivity l = list((Class<BaseActivity>) c);
					AlteracaoItemPagerMain f = open(AlteracaoItemPagerMain.class, longPress(l, 0, 4));
					out.append(version + " " + c.getSimpleName() + " " + fields(f).getChildCount() + "\n");
					f.finish();
					l.finish();
				} catch (Throwable t) {
					out.append(version + " " + c.getSimpleName() + " FAIL " + t + "\n");
				}
			}
			for (int id : new int[] { 21, 22, 33, 35, 37, 38 }) {
				try {
					Radius r = list(Radius.class);
					r.onOptionsItemSelected(new RoboMenuItem(id));
					AlteracaoItemPagerMain f = open(AlteracaoItemPagerMain.class, shadowOf(r).getNextStartedActivityForResult().intent);
					out.append(version + " menu" + id + " " + fields(f).getChildCount() + "\n");
					f.finish();
					r.finish();
				} catch (Throwable t) {
					out.append(version + " menu" + id + " FAIL " + t + "\n");
				}
			}
		}
		stub.stop();
		java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/data_sweep.txt"), out.toString().getBytes());
	}
}
