/*
 * Thin wrapper over a java.util.logging Logger named after the given class, writing info messages
 * at INFO and errors with their throwable at SEVERE.
 */
package br.com.a.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLogger {

	private final boolean enabled = true;
	private final Logger logger;

	public AppLogger(Class clazz) {
		logger = Logger.getLogger(clazz.getName());
	}

	public void info(String msg) {
		logger.log(Level.INFO, msg);
	}

	public void error(String msg, Throwable e) {
		if (enabled) {
			logger.log(Level.SEVERE, msg, e);
		}
	}

}
