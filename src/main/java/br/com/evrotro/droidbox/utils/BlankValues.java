/*
 * Loads a properties resource of default values for blank fields, chosen by the current search
 * held in ApplicationContext, and answers lookups with a fallback supplied by the caller. Values
 * "2" to "6" each select their own raw file; any other value falls back to the v5 file.
 */
package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BlankValues {

	/**
	 * Stays empty, not null, when loading fails, so lookups then return their defaults.
	 */
	Properties properties = null;
	public BlankValues(Context context) {
		// Prepara o objeto que ira ler o arquivo
		properties = new Properties();
		String currentSearch;
		try {
			// The cast requires the application class to be ApplicationContext. A null current
			// search makes equals throw NullPointerException, which escapes the constructor
			// because only IOException is caught.
			ApplicationContext applicationContext = ((ApplicationContext) context.getApplicationContext());
			  currentSearch = applicationContext.getCurrentSearch();
		
		// Le o arquivo de propriedades definido
			int rawResource;
			if(currentSearch.equals("2")){
				rawResource = R.raw.v2_padrao_valores_campos_em_branco;
			}else if(currentSearch.equals("3")){
				rawResource = R.raw.v3_padrao_valores_campos_em_branco;
			}else if(currentSearch.equals("4")){
				rawResource = R.raw.v4_padrao_valores_campos_em_branco;
			}else if(currentSearch.equals("5")){
				rawResource = R.raw.v5_padrao_valores_campos_em_branco;
			}else if(currentSearch.equals("6")){
				rawResource = R.raw.v6_padrao_valores_campos_em_branco;
			}else{
				//default
				rawResource = R.raw.v5_padrao_valores_campos_em_branco;
			}
			
			InputStream inputStream = context.getResources().openRawResource(rawResource);
			
			if (inputStream != null) {
				properties.load(inputStream);
				inputStream.close();
			} else {
				System.out.println("Arquivo de propriedades não encontrado");
			}
		} catch (IOException e) {
			System.out.println("Erro ao ler arquivo de propriedades: " + e.getMessage());
		}
	}
	
	public String getValueOrDefault(String key,String def){
		return properties.getProperty(key,def);
	}
}
