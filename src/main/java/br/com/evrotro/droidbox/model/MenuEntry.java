/*
 * A menu item with parent and group ids and a child list. isAllowed checks a version string
 * against the comma-separated disabledVersions.
 */
package br.com.evrotro.droidbox.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe representando um item de menu
 */
public class MenuEntry  {
	
	public static final String[] columnNames = new String[]{"id", "nome", "menupai", "grupo", "habilitado", "mostrarcomobotao", "versoesdesabilitadas"};

	private Integer id;
	private String name;
	private Integer parentId;	
	private Integer group;
	private Boolean enabled;
	private Boolean showAsButton;
	private String disabledVersions;
	
	private List children;
	
	public MenuEntry() {
		super();
	}
	
	public MenuEntry(Integer id, String name, Integer parentId, Integer group,
			Boolean enabled, Boolean showAsButton, String disabledVersions) {
		super();
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.group = group;
		this.enabled = enabled;
		this.showAsButton = showAsButton;
		this.disabledVersions = disabledVersions;
	}
	
	public Integer getId() {
		return id;
	}

	public void setTitle(String name) {
		this.name = name;
	}

	public String getTitle() {
		return name;
	}
		
	/**
	 * Each entry is compared case-insensitively and without trimming, so "6.1,6.2" rejects "6.2",
	 * while "6.1, 6.2" does not. A null disabledVersions throws.
	 */
	public boolean isAllowed(String topVersion) {
		boolean ret = true;
		String[] versions = disabledVersions.split(",");
		
		for (int i = 0; i < versions.length; i++) {
			if(versions[i].equalsIgnoreCase(topVersion)){
				ret = false;
			}
		}
		return ret;
	}

	public Integer getParentId() {
		return parentId;
	}

	public Integer getGroupId() {
		return group;
	}
	
	public Boolean isShowAsAction() {
		return showAsButton;
	}

	/**
	 * The list is created on first call and the same list is returned afterwards, so callers fill
	 * it in place.
	 */
	public List getChildren() {
		if(children==null)children = new ArrayList();
		return children;
	}		
	
	
}
