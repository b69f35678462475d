package router;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the router (a device the app talks to, not part of the app). A small TCP server on
 * 127.0.0.1 that speaks the router API protocol (words prefixed by their length, sentences ended
 * by an empty word) and keeps records per menu path in memory, seeded from stubs/router/seed.txt.
 *
 * Seed: one record per line, TAB-separated: the menu path without verb (/interface/ethernet),
 * then key=value fields. Blank lines and lines starting with # are ignored; a line with the path
 * alone declares an empty menu. Each record gets .id *1, *2, ... (hex, *A after *9) per path,
 * except a record seeded with an empty .id= field: one-record menus (settings, /system/resource)
 * have no .id.
 *
 * Login: /login =name= =password= is checked against the /user records (name, password; a record
 * without password has an empty one). Every other command needs a login first.
 * Commands: path/print (?k=v, ?k, ?-k queries; =.proplist=a,b), add (!done =ret=*N), set, unset
 * (=value-name=), remove, enable, disable (by =.id=, a comma list; without .id, set and unset
 * change the first record, as the one-record settings menus need), /undo and /redo of the last
 * change, /system/reboot (ends all sessions) and /system/shutdown (ends them and stops listening),
 * /cancel. A command whose full path holds seeded records (/tool/torch,
 * /interface/monitor-traffic, /interface/wireless/frequency-monitor) streams those records as
 * !re rows, once at once and then every tick, until /cancel or =duration= seconds. Its =k=v
 * attributes filter the rows by key when the row has that key and the value is not a wildcard
 * (empty, any, all, or an address with "/"); a comma list matches any of its items.
 * A field "version" in any /system/... record reports the version setting.
 *
 * Settings (system properties): router.port (8728), router.version (6.48.6), router.seed
 * (stubs/router/seed.txt), router.tick (streaming interval in ms, 1000). Tests start it in-process:
 * new RouterStub(seed).start(0), getPort(), setVersion(v), getCommands(), stop().
 */
public class RouterStub {

	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
	private final Map<String, Integer> lastId = new LinkedHashMap<>();
	private final Deque<Object[]> undo = new ArrayDeque<>();
	private final Deque<Object[]> redo = new ArrayDeque<>();
	private final List<Session> sessions = Collections.synchronizedList(new ArrayList<>());
	private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
	private volatile String version = System.getProperty("router.version", "6.48.6");
	private final long tick = Long.getLong("router.tick", 1000L);
	private ServerSocket server;

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("router.port", 8728);
		RouterStub stub = new RouterStub(System.getProperty("router.seed", "stubs/router/seed.txt")).start(port);
		System.out.println("router stand-in on 127.0.0.1:" + stub.getPort() + ", version " + stub.version);
		Thread.currentThread().join();
	}

	public RouterStub(String seedFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t");
			String path = fields[0].trim();
			records.computeIfAbsent(path, p -> new ArrayList<>());
			if (fields.length > 1) {
				Map<String, String> record = newRecord(path);
				for (int i = 1; i < fields.length; i++) {
					int eq = fields[i].indexOf('=');
					if (eq > 0) {
						record.put(fields[i].substring(0, eq).trim(), fields[i].substring(eq + 1));
					}
				}
				record.remove(".id", "");
			}
		}
	}

	/** Listens on 127.0.0.1:port (0 = a free port) and serves each connection on its own thread. */
	public RouterStub start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Session session = new Session(server.accept());
					sessions.add(session);
					session.start();
				}
			} catch (IOException e) {
				// server closed
			}
		}, "router-accept");
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/** The command words received so far, in order. */
	public List<String> getCommands() {
		return commands;
	}

	public void stop() throws IOException {
		server.close();
		endSessions();
	}

	private void endSessions() {
		for (Session session : new ArrayList<>(sessions)) {
			session.close();
		}
	}

	private Map<String, String> newRecord(String path) {
		int id = lastId.merge(path, 1, Integer::sum);
		Map<String, String> record = new LinkedHashMap<>();
		record.put(".id", "*" + Integer.toHexString(id).toUpperCase());
		records.get(path).add(record);
		return record;
	}

	private Object[] snapshot() {
		Map<String, List<Map<String, String>>> copy = new LinkedHashMap<>();
		for (Map.Entry<String, List<Map<String, String>>> menu : records.entrySet()) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> row : menu.getValue()) {
				rows.add(new LinkedHashMap<>(row));
			}
			copy.put(menu.getKey(), rows);
		}
		return new Object[] { copy, new LinkedHashMap<>(lastId) };
	}

	@SuppressWarnings("unchecked")
	private void restore(Object[] state) {
		records.clear();
		records.putAll((Map<String, List<Map<String, String>>>) state[0]);
		lastId.clear();
		lastId.putAll((Map<String, Integer>) state[1]);
	}

	private static List<String> words(String... words) {
		return new ArrayList<>(Arrays.asList(words));
	}

	private static List<String> trap(String message) {
		return words("!trap", "=message=" + message);
	}

	/** Runs one command on the records; the replies are the sentences before the final !done. */
	private synchronized List<List<String>> execute(String command, Map<String, String> attrs, Map<String, String> queries) {
		List<List<String>> replies = new ArrayList<>();
		if (command.equals("/undo") || command.equals("/redo")) {
			Deque<Object[]> from = command.equals("/undo") ? undo : redo;
			if (from.isEmpty()) {
				replies.add(trap("nothing to " + command.substring(1)));
			} else {
				(command.equals("/undo") ? redo : undo).push(snapshot());
				restore(from.pop());
			}
			return replies;
		}
		int slash = command.lastIndexOf('/');
		String path = command.substring(0, Math.max(slash, 0));
		String verb = command.substring(slash + 1);
		List<Map<String, String>> rows = records.get(path);
		if (rows == null) {
			replies.add(trap("no such command prefix"));
			return replies;
		}
		if (verb.equals("print")) {
			String proplist = attrs.get(".proplist");
			for (Map<String, String> row : rows) {
				if (matches(row, queries)) {
					List<String> re = words("!re");
					for (String key : proplist == null ? row.keySet() : Arrays.asList(proplist.split(","))) {
						if (row.containsKey(key) && !(path.equals("/user") && key.equals("password"))) {
							re.add("=" + key + "=" + (key.equals("version") && path.startsWith("/system/") ? version : row.get(key)));
						}
					}
					replies.add(re);
				}
			}
			return replies;
		}
		if (!Arrays.asList("add", "set", "unset", "remove", "enable", "disable").contains(verb)) {
			replies.add(trap("no such command"));
			return replies;
		}
		List<Map<String, String>> targets = new ArrayList<>();
		String ids = attrs.containsKey(".id") ? attrs.get(".id") : attrs.get("numbers");
		if (ids != null) {
			for (String id : ids.split(",")) {
				Map<String, String> found = null;
				for (Map<String, String> row : rows) {
					if (id.equals(row.get(".id")) || id.equals(row.get("name"))) {
						found = row;
					}
				}
				if (found == null) {
					replies.add(trap("no such item"));
					return replies;
				}
				targets.add(found);
			}
		} else if (!verb.equals("add")) {
			if (rows.isEmpty() || !(verb.equals("set") || verb.equals("unset"))) {
				replies.add(trap("no such item"));
				return replies;
			}
			targets.add(rows.get(0));
		}
		undo.push(snapshot());
		redo.clear();
		if (verb.equals("add")) {
			targets.add(newRecord(path));
		}
		for (Map<String, String> row : targets) {
			if (verb.equals("add") || verb.equals("set")) {
				for (Map.Entry<String, String> attr : attrs.entrySet()) {
					if (!attr.getKey().equals(".id") && !attr.getKey().equals("numbers")) {
						row.put(attr.getKey(), attr.getValue());
					}
				}
			} else if (verb.equals("unset")) {
				row.remove(attrs.get("value-name"));
			} else if (verb.equals("remove")) {
				rows.remove(row);
			} else {
				row.put("disabled", verb.equals("disable") ? "true" : "false");
			}
		}
		if (verb.equals("add")) {
			replies.add(words("!done", "=ret=" + targets.get(0).get(".id")));
		}
		return replies;
	}

	private static boolean matches(Map<String, String> row, Map<String, String> queries) {
		for (Map.Entry<String, String> query : queries.entrySet()) {
			String key = query.getKey();
			if (key.startsWith("-") ? row.containsKey(key.substring(1))
					: query.getValue() == null ? !row.containsKey(key) : !query.getValue().equals(row.get(key))) {
				return false;
			}
		}
		return true;
	}

	private synchronized boolean isStream(String command) {
		return records.containsKey(command);
	}

	/** The streamed rows: the records under the command's full path, filtered by its attributes. */
	private synchronized List<List<String>> streamRows(String command, Map<String, String> attrs) {
		List<List<String>> rows = new ArrayList<>();
		for (Map<String, String> row : records.get(command)) {
			boolean keep = true;
			for (Map.Entry<String, String> attr : attrs.entrySet()) {
				String value = attr.getValue();
				boolean wildcard = value.isEmpty() || value.equals("any") || value.equals("all") || value.contains("/");
				if (row.containsKey(attr.getKey()) && !attr.getKey().equals(".id") && !wildcard
						&& !Arrays.asList(value.split(",")).contains(row.get(attr.getKey()))) {
					keep = false;
				}
			}
			if (keep) {
				List<String> re = words("!re");
				for (Map.Entry<String, String> field : row.entrySet()) {
					if (!field.getKey().equals(".id")) {
						re.add("=" + field.getKey() + "=" + field.getValue());
					}
				}
				rows.add(re);
			}
		}
		return rows;
	}

	/** One client connection. */
	private class Session extends Thread {

		private final Socket socket;
		private final List<Thread> streams = Collections.synchronizedList(new ArrayList<>());
		private boolean loggedIn;

		Session(Socket socket) {
			super("router-session");
			setDaemon(true);
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				InputStream in = socket.getInputStream();
				while (true) {
					List<String> sentence = readSentence(in);
					if (!sentence.isEmpty()) {
						handle(sentence);
					}
				}
			} catch (IOException e) {
				// connection closed
			} finally {
				close();
			}
		}

		void close() {
			sessions.remove(this);
			stopStreams();
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		private void handle(List<String> sentence) throws IOException {
			String command = sentence.get(0);
			commands.add(command);
			Map<String, String> attrs = new LinkedHashMap<>();
			Map<String, String> queries = new LinkedHashMap<>();
			for (String word : sentence.subList(1, sentence.size())) {
				int eq = word.indexOf('=', 1);
				if (word.startsWith("=")) {
					attrs.put(eq < 0 ? word.substring(1) : word.substring(1, eq), eq < 0 ? "" : word.substring(eq + 1));
				} else if (word.startsWith("?")) {
					queries.put(eq < 0 ? word.substring(1) : word.substring(1, eq), eq < 0 ? null : word.substring(eq + 1));
				}
			}
			if (command.equals("/login")) {
				loggedIn = false;
				synchronized (RouterStub.this) {
					for (Map<String, String> user : records.getOrDefault("/user", new ArrayList<>())) {
						loggedIn |= attrs.containsKey("name") && attrs.get("name").equals(user.get("name"))
								&& user.getOrDefault("password", "").equals(attrs.getOrDefault("password", ""));
					}
				}
				if (loggedIn) {
					send(words("!done"));
				} else {
					send(trap("invalid user name or password (6)"), words("!done"));
				}
			} else if (!loggedIn) {
				send(trap("not logged in"), words("!done"));
			} else if (command.equals("/cancel")) {
				if (stopStreams()) {
					send(words("!trap", "=category=2", "=message=interrupted"), words("!done"));
				}
				send(words("!done"));
			} else if (command.equals("/system/reboot") || command.equals("/system/shutdown")) {
				send(words("!done"));
				if (command.equals("/system/shutdown")) {
					server.close();
				}
				endSessions();
			} else if (isStream(command)) {
				stream(command, attrs);
			} else {
				List<List<String>> replies = execute(command, attrs, queries);
				List<String> last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
				if (last == null || !last.get(0).equals("!done")) {
					replies.add(words("!done"));
				}
				sendAll(replies);
			}
		}

		/** Sends the first rows at once, then every tick until /cancel or the duration ends. */
		private void stream(String command, Map<String, String> attrs) throws IOException {
			String seconds = attrs.getOrDefault("duration", "").replaceAll("[^0-9]", "");
			int duration = seconds.isEmpty() ? -1 : Integer.parseInt(seconds);
			sendAll(streamRows(command, attrs));
			Thread stream = new Thread(() -> {
				try {
					for (long ticks = 1; duration < 0 || ticks * tick < duration * 1000L; ticks++) {
						Thread.sleep(tick);
						sendAll(streamRows(command, attrs));
					}
					streams.remove(Thread.currentThread());
					send(words("!done"));
				} catch (InterruptedException | IOException e) {
					// cancelled or closed
				}
			}, "router-stream");
			stream.setDaemon(true);
			streams.add(stream);
			stream.start();
		}

		private boolean stopStreams() {
			List<Thread> running = new ArrayList<>(streams);
			streams.clear();
			for (Thread stream : running) {
				stream.interrupt();
				try {
					stream.join(2000);
				} catch (InterruptedException e) {
					// go on
				}
			}
			return !running.isEmpty();
		}

		@SafeVarargs
		private final void send(List<String>... sentences) throws IOException {
			sendAll(Arrays.asList(sentences));
		}

		private void sendAll(List<List<String>> sentences) throws IOException {
			synchronized (socket) {
				OutputStream out = socket.getOutputStream();
				for (List<String> sentence : sentences) {
					for (String word : sentence) {
						byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
						writeLength(out, bytes.length);
						out.write(bytes);
					}
					out.write(0);
				}
				out.flush();
			}
		}
	}

	private static void writeLength(OutputStream out, int length) throws IOException {
		int extra = length < 0x80 ? 0 : length < 0x4000 ? 1 : length < 0x200000 ? 2 : length < 0x10000000 ? 3 : 4;
		out.write(extra == 4 ? 0xF0 : extra == 0 ? length : (0xFF00 >> extra) | (length >> (8 * extra)));
		for (int i = extra - 1; i >= 0; i--) {
			out.write(length >> (8 * i));
		}
	}

	private static List<String> readSentence(InputStream in) throws IOException {
		List<String> words = new ArrayList<>();
		for (int length = readLength(in); length > 0; length = readLength(in)) {
			byte[] bytes = in.readNBytes(length);
			if (bytes.length < length) {
				throw new EOFException();
			}
			words.add(new String(bytes, StandardCharsets.UTF_8));
		}
		return words;
	}

	private static int readLength(InputStream in) throws IOException {
		int b = readByte(in);
		int extra = (b & 0x80) == 0 ? 0 : (b & 0xC0) == 0x80 ? 1 : (b & 0xE0) == 0xC0 ? 2 : (b & 0xF0) == 0xE0 ? 3 : 4;
		int length = extra == 4 ? 0 : b & (0xFF >> (extra + 1));
		for (int i = 0; i < extra; i++) {
			length = (length << 8) | readByte(in);
		}
		return length;
	}

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}
}
