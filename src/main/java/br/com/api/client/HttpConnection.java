package br.com.api.client;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.Server;

/**
 * Conexão com a API do roteador (TCP): cada palavra vai precedida do seu tamanho e uma sentença
 * termina com uma palavra vazia. Um único objeto é usado por todas as tarefas, algumas em paralelo,
 * por isso cada thread tem o seu socket: connect() abre e autentica o socket da thread, execute e
 * send usam esse socket e disconnect() o fecha. A resposta volta como o texto que os parsers leem:
 * todas as palavras, uma por linha, até o primeiro "!done".
 */
public class HttpConnection {

	private static final int CONNECT_TIMEOUT = 5000;

	private static final int READ_TIMEOUT = 15000;

	private Server server;

	private ConfigItem info;

	private Map<Thread, Socket> sockets = new ConcurrentHashMap<Thread, Socket>();

	public HttpConnection(Server server) {
		this.server = server;
	}

	/**
	 * Abre um novo socket para a thread e faz o login. Retorna false se não conectar ou se o login
	 * for recusado.
	 */
	public boolean connect() {
		disconnect();
		// sockets de threads que já terminaram não serão mais fechados por elas
		for (Thread thread : sockets.keySet()) {
			if (!thread.isAlive()) {
				closeQuietly(sockets.remove(thread));
			}
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(server.getAddress(), server.getPort()), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);
			sockets.put(Thread.currentThread(), socket);
			String reply = execute("/login\n=name=" + server.getLogin() + "\n=password=" + server.getPassword());
			if (reply.startsWith("!done") && reply.contains("=ret=")) {
				// versões anteriores à 6.43 respondem com um desafio
				String challenge = reply.substring(reply.indexOf("=ret=") + 5).split("\n")[0];
				reply = execute("/login\n=name=" + server.getLogin() + "\n=response=00" + challengeResponse(challenge));
			}
			if (reply.startsWith("!done")) {
				return true;
			}
		} catch (Exception e) {
			// falha de conexão ou de login
		}
		disconnect();
		closeQuietly(socket);
		return false;
	}

	public void disconnect() {
		closeQuietly(sockets.remove(Thread.currentThread()));
	}

	/**
	 * Fecha os sockets de todas as threads.
	 */
	public void close() {
		for (Thread thread : sockets.keySet()) {
			closeQuietly(sockets.remove(thread));
		}
	}

	public String execute(QueryBuilder query) throws IOException {
		return execute(query.build());
	}

	/**
	 * Envia o comando (uma palavra por linha) e lê as sentenças da resposta até "!done" ou
	 * "!fatal".
	 */
	public String execute(String command) throws IOException {
		write(command);
		InputStream in = socket().getInputStream();
		StringBuilder reply = new StringBuilder();
		while (true) {
			List<String> sentence = readSentence(in);
			for (String word : sentence) {
				if (reply.length() > 0) {
					reply.append("\n");
				}
				reply.append(word);
			}
			if (!sentence.isEmpty() && (sentence.get(0).equals("!done") || sentence.get(0).equals("!fatal"))) {
				return reply.toString();
			}
		}
	}

	/**
	 * Só envia o comando: a resposta de um comando contínuo é lida pelo execute que o cancela.
	 */
	public void send(QueryBuilder query) throws IOException {
		write(query.build());
	}

	public ConfigItem getInfo() {
		return info;
	}

	public void setInfo(ConfigItem info) {
		this.info = info;
	}

	private Socket socket() throws IOException {
		Socket socket = sockets.get(Thread.currentThread());
		if (socket == null) {
			throw new IOException("not connected");
		}
		return socket;
	}

	private void write(String command) throws IOException {
		OutputStream out = socket().getOutputStream();
		for (String word : command.split("\n")) {
			byte[] bytes = word.getBytes("UTF-8");
			writeLength(out, bytes.length);
			out.write(bytes);
		}
		out.write(0);
		out.flush();
	}

	/**
	 * 1 a 4 bytes com os bits de marca 0x80, 0xC0 ou 0xE0; acima de 0x0FFFFFFF, 0xF0 e 4 bytes.
	 */
	private static void writeLength(OutputStream out, int length) throws IOException {
		int bytes = 4;
		if (length < 0x80) {
			bytes = 1;
		} else if (length < 0x4000) {
			length |= 0x8000;
			bytes = 2;
		} else if (length < 0x200000) {
			length |= 0xC00000;
			bytes = 3;
		} else if (length < 0x10000000) {
			length |= 0xE0000000;
		} else {
			out.write(0xF0);
		}
		for (int i = bytes - 1; i >= 0; i--) {
			out.write(length >> (8 * i));
		}
	}

	private static List<String> readSentence(InputStream in) throws IOException {
		List<String> words = new ArrayList<String>();
		while (true) {
			int length = readLength(in);
			if (length == 0) {
				return words;
			}
			byte[] bytes = new byte[length];
			new DataInputStream(in).readFully(bytes);
			words.add(new String(bytes, "UTF-8"));
		}
	}

	private static int readLength(InputStream in) throws IOException {
		int b = readByte(in);
		if ((b & 0x80) == 0) {
			return b;
		} else if ((b & 0xC0) == 0x80) {
			return ((b & 0x3F) << 8) | readByte(in);
		} else if ((b & 0xE0) == 0xC0) {
			return ((b & 0x1F) << 16) | (readByte(in) << 8) | readByte(in);
		} else if ((b & 0xF0) == 0xE0) {
			return ((b & 0x0F) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
		}
		return (readByte(in) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
	}

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	/**
	 * Resposta ao desafio do login antigo: md5 de 0x00 + senha + desafio, em hexadecimal.
	 */
	private String challengeResponse(String challenge) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update((byte) 0);
		md5.update(server.getPassword().getBytes("UTF-8"));
		for (int i = 0; i + 1 < challenge.length(); i += 2) {
			md5.update((byte) Integer.parseInt(challenge.substring(i, i + 2), 16));
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md5.digest()) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	private static void closeQuietly(Socket socket) {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// nada a fazer
		}
	}
}
