package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Command code to router path ("C-14" -> "/queue/simple/print"). The paths are the same for every
 * router version, so the profile is the general command file.
 */
public class ProfileData {

	Properties properties = null;
	public ProfileData(Context context) {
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

	/**
	 * Returns null for an unknown code.
	 */
	public String get(String code){
		return properties.getProperty(code);
	}
}
