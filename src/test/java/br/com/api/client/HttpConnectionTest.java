/*
 * Runs HttpConnection against a RouterStub on a local port, started before each test from a
 * temporary seed file and stopped after it. The tests cover the byte lengths at which word
 * encoding changes, a trap reply read through ConfigItem, and a streaming command cut off by
 * /cancel.
 */
package br.com.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.Server;
import router.RouterStub;

/**
 * The API client against the router stand-in.
 */
public class HttpConnectionTest {

	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		// The /user line carries the admin login that connection("s3") uses. The ethernet line is
		// the item the length test sets and prints.
		Files.write(seed.toPath(), Arrays.asList("/user\tname=admin\tpassword=s3", "/interface/ethernet\tname=ether1",
				"/tool/torch\tsrc-address=10.0.0.10\ttx=128000"), StandardCharsets.UTF_8);
		// start(0) binds a free port, which connection() reads back through getPort.
		router = new RouterStub(seed.getPath()).start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	private HttpConnection connection(String password) {
		// Only the password varies. monitora 0 leaves the server unmonitored, and its location is
		// 0,0.
		return new HttpConnection(new Server(1, "r", "127.0.0.1", router.getPort(), "admin", password, 0, 0, 0, 0));
	}

	/** Words of 0x7F/0x80, 0x3FFF/0x4000 and 0x1FFFFF/0x200000 bytes go to the router and back. */
	@Test
	public void wordsAtEachLengthBoundaryRoundTrip() throws Exception {
		HttpConnection connection = connection("s3");
		assertTrue(connection.connect());
		// One buffer as long as the largest case. Each case takes a prefix of it.
		char[] text = new char[0x200000];
		Arrays.fill(text, 'x');
		for (int length : new int[] { 0x7F, 0x80, 0x3FFF, 0x4000, 0x1FFFFF, 0x200000 }) {
			// Shortened by the 9 characters of "=comment=", so the whole word is exactly length
			// bytes: for 0x80 that is 128 - 9 = 119 x's.
			String value = new String(text, 0, length - "=comment=".length());
			QueryBuilder set = new QueryBuilder("/interface/ethernet/set");
			set.addFilter(".id", "*1");
			set.addFilter("comment", value);
			assertEquals("!done", connection.execute(set));
			QueryBuilder print = new QueryBuilder("/interface/ethernet/print");
			print.addProplist("comment");
			// print returns the word inside a !re row, so the check covers the word going to the
			// router and coming back.
			assertEquals("!re\n=comment=" + value + "\n!done", connection.execute(print));
		}
		connection.disconnect();
	}

	@Test
	public void trapReplyGivesTheRoutersMessage() throws Exception {
		HttpConnection connection = connection("s3");
		assertTrue(connection.connect());
		ConfigItem reply = new ConfigItem();
		// execute returns the raw reply text. ConfigItem parses it so that hasError and getMessage
		// can read the trap.
		reply.setResponse(connection.execute("/interface/nada/print"));
		assertTrue(reply.hasError());
		assertEquals("no such command prefix", reply.getMessage());
		connection.disconnect();
	}

	/**
	 * A streaming command's rows (the stand-in sends the first at once) come back with the /cancel
	 * that stops it: one or more !re rows, then the trap and the !done that end the reply.
	 */
	@Test
	public void streamingReplyIsCutAtCancel() throws Exception {
		HttpConnection connection = connection("s3");
		assertTrue(connection.connect());
		QueryBuilder torch = new QueryBuilder("/tool/torch");
		torch.addFilter("interface", "wlan1");
		// send starts the torch without waiting for a reply, so its rows arrive in the reply to
		// the /cancel below.
		connection.send(torch);
		String reply = connection.execute("/cancel");
		// The reply doubles as the assertion message, so a mismatch prints what came back.
		assertTrue(reply, reply.matches("(!re(\n=[^\n]*)+\n)+!trap(\n=[^\n]*)*\n!done"));
		connection.disconnect();
	}
}
