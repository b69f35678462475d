package br.com.api.client.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket que só testa se o endereço e a porta de um servidor aceitam conexão.
 */
public class SocketProbe extends Socket {

	private static final int TIMEOUT = 5000;

	private String host;

	private Integer port;

	public SocketProbe(String host, Integer port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Retorna false quando a conexão falha ou excede o tempo limite.
	 */
	public boolean probe() {
		try {
			connect(new InetSocketAddress(host, port), TIMEOUT);
		} catch (IOException e) {
			return false;
		}
		return isConnected();
	}
}
