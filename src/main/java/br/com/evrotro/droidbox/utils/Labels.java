/*
 * Loads the plain label properties resource chosen by ApplicationContext's current search ("2" to
 * "6", otherwise v5) and exposes it through four lookups. getLabel and get(key) read the key
 * unchanged and return null when it is missing. getLabelOrDefault and get(key, def) return def
 * instead. Unlike SearchLabels and FullLabels, no suffix is added to the key.
 */
package br.com.evrotro.droidbox.utils;

import android.content.Context;

import br.com.evrotro.droidbox.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Labels {

	/**
	 * Empty rather than null if the resource cannot be read, so all lookups still return null or
	 * their default.
	 */
	Properties properties = null;
	public Labels(Context context) {
		// Prepara o objeto que ira ler o arquivo
		properties = new Properties();
		String currentSearch;
		try {
			ApplicationContext applicationContext = ((ApplicationContext) context.getApplicationContext());
			  // Read only at construction, so changing the current search later does not reload
			  // this object.
			  currentSearch = applicationContext.getCurrentSearch();
		
		// Le o arquivo de propriedades definido
			int rawResource;
			if(currentSearch.equals("2")){
				rawResource = R.raw.v2_padrao_labels;
			}else if(currentSearch.equals("3")){
				rawResource = R.raw.v3_padrao_labels;
			}else if(currentSearch.equals("4")){
				rawResource = R.raw.v4_padrao_labels;
			}else if(currentSearch.equals("5")){
				rawResource = R.raw.v5_padrao_labels;
			}else if(currentSearch.equals("6")){
				rawResource = R.raw.v6_padrao_labels;
			}else{
				//default
				rawResource = R.raw.v5_padrao_labels;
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
	
	public String getLabel(String key){
		return properties.getProperty(key);
	}

	public String get(String key){
		return properties.getProperty(key);
	}
	public String getLabelOrDefault(String key,String def){
		return properties.getProperty(key,def);
	}

	public String get(String key,String def){
		return properties.getProperty(key,def);
	}
}
