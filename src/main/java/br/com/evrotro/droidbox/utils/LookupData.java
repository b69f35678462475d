package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Field name to widget type ("mtu" -> "text_number"). A key "field_code" ("mode_C-40") gives the
 * type of the field on one screen only.
 */
public class LookupData {

	Properties properties = null;
	public LookupData(Context context) {
		// Prepara o objeto que ira ler o arquivo
		properties = new Properties();
		try {
			InputStream inputStream = context.getResources().openRawResource(R.raw.tipos_campos);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			System.out.println("Erro ao ler arquivo de propriedades: " + e.getMessage());
		}
	}

	/**
	 * Returns def when the key is absent.
	 */
	public String get(String key,String def){
		return properties.getProperty(key,def);
	}
}
