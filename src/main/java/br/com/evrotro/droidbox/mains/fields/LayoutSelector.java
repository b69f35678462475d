/*
 * Picks the builder that fills the layout from the current search code: "2" and "3" both build
 * rows, "4" builds fields, "5" a settings view, and any other code the settings layout.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.view.View;

/**
 *
 * Classe que controla a escolha do layout para a inserção
 * dinâmica.
 *
 */
public class LayoutSelector extends RowBuilder {

	public static View selectLayout(View layout, boolean enabled) {
		// appContext must be set and return a non-null code, since equals is called on it.
		String currentSearch = appContext.getCurrentSearch();
		if (currentSearch.equals("2"))
			return buildRows(layout, enabled);
		else if (currentSearch.equals("3")) 
			return buildRows(layout, enabled);
		else if (currentSearch.equals("4"))
			return buildFields(layout, enabled);
		else if (currentSearch.equals("5"))
			return buildSettingsView(layout, enabled);
		return buildSettingsLayout(layout, enabled);
	}
}
