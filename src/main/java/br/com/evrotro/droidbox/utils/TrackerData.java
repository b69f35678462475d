package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The live tool commands (torch C-42, frequency monitor C-43), kept by the app context after login.
 * They live in the general command file.
 */
public class TrackerData {

	Properties properties = null;
	public TrackerData(Context context) {
		// Prepara o objeto que ira ler o arquivo
		properties = new Properties();
		try {
			InputStream inputStream = context.getResources().openRawResource(R.raw.comandos_gerais);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			System.out.println("Erro ao ler arquivo de propriedades: " + e.getMessage());
		}
	}
}
