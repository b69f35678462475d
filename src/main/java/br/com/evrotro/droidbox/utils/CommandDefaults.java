package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Commands and field names read before the router version is known (LoginTask), from the
 * general command file shared by every version.
 */
public class CommandDefaults {

	Properties properties = null;
	public CommandDefaults(Context context) {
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
	 * The router path of a command code. Example: "C-1" reads "/system/resource/print".
	 */
	public String getCommand(String code){
		return properties.getProperty(code);
	}

	/**
	 * A field name, such as "padrao_versao" (the field of the C-1 reply holding the version).
	 */
	public String getLabel(String key){
		return properties.getProperty(key);
	}
}
