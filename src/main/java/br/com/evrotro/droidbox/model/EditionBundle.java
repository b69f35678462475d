/*
 * Holds three separately parsed replies. setEditions fills group2g, setActiveEdition fills group5g
 * and setCurrentEdition fills frequencies; each sets its own done flag, while all three share
 * trapped and message. getValuesFor picks the 2g or 5g alias list from an item's numeric value.
 */
package br.com.evrotro.droidbox.model;

import android.util.Log;

public class EditionBundle {

	private ResponseGroup group2g = null;
	private ResponseGroup group5g = null;
	private ResponseGroup frequencies;
	private boolean done2g = false;
	private boolean done5g = false;
	private boolean doneFrequencies = false;
	private boolean trapped = false;
	private String message = null;
	
	/**
	 * A trap reply records message and skips list parsing through the else-if. Among reply lines,
	 * the one with the most comma-separated entries wins, and each entry is cut at its first ":".
	 * For example, "=ch=a:1,b:2,c:3" gives the name "ch" and the aliases {"a","b","c"}.
	 */
	public void setEditions(String response) {
		
		if(response!=null){
			if(response.endsWith("!done")){
				done2g = true;
			}			
			if(response.contains("!trap")&&response.endsWith("!done")){				
				trapped = true;
				String aux = response.substring(response.indexOf("!trap")+"!trap".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				for (int i = 0; i < rows.length; i++) {					
					String[] values = rows[i].split("=");										
					try{
						if(values[1].trim().equalsIgnoreCase("message")){
							message = values[2].trim();
							break;
						}
					} catch(ArrayIndexOutOfBoundsException e){}					
				}
			} else if((response.contains("!re")||response.endsWith("!done"))&&response.contains("!re")&&response.endsWith("!done")){				
				String aux = response.substring(response.indexOf("!re")+"!re".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				if(rows!=null&&rows.length>0&&!"".equalsIgnoreCase(rows[0])){
					int max = 0;					
					for (int i = 0; i < rows.length; i++) {
						// Drops the leading "="; a line with no second field throws at fields[1],
						// and the exception is not caught.
						String[] fields = rows[i].substring(1, rows[i].length()).split("=");
						String name = fields[0];
						String[] values = fields[1].split(",");
						// The strict comparison keeps the earlier line when two lines tie.
						if(values.length>max){
							max = values.length;
							group2g = new ResponseGroup();
							group2g.setName(name);
							String[] aliases = new String[values.length];
							for (int j = 0; j < values.length; j++) {
								aliases[j] = values[j].split(":")[0];
							}
							group2g.setValues(aliases);
						}
					}
				}
			}
		}
		
	}

	/**
	 * A value of 2001..2999 gives the 2g aliases, and 5001..5999 gives the 5g ones, so "2412"
	 * selects group2g. Other numbers, or a band whose reply gave no list, return null, and
	 * non-numeric text returns {""}.
	 */
	public String[] getValuesFor(ConfigItem item) {
		String[] ret = null;
		try {
			if(Integer.valueOf(item.getValue()).intValue()>2000&&Integer.valueOf(item.getValue()).intValue()<3000){
				ret = group2g == null ? null : group2g.getValues();
			} else if(Integer.valueOf(item.getValue()).intValue()>5000&&Integer.valueOf(item.getValue()).intValue()<6000){
				ret = group5g == null ? null : group5g.getValues();
			}
		} catch (NumberFormatException e) {
			Log.i("FrequenciasWireless", e.getMessage());
			ret = new String[]{""};
		}
		return ret;
	}
	
	/**
	 * Same rules as setEditions, but fills group5g and done5g.
	 */
	public void setActiveEdition(String response) {
		if(response!=null){
			if(response.endsWith("!done")){
				done5g = true;
			}			
			if(response.contains("!trap")&&response.endsWith("!done")){				
				trapped = true;
				String aux = response.substring(response.indexOf("!trap")+"!trap".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				for (int i = 0; i < rows.length; i++) {					
					String[] values = rows[i].split("=");										
					try{
						if(values[1].trim().equalsIgnoreCase("message")){
							message = values[2].trim();
							break;
						}
					} catch(ArrayIndexOutOfBoundsException e){}					
				}
			} else if((response.contains("!re")||response.endsWith("!done"))&&response.contains("!re")&&response.endsWith("!done")){				
				String aux = response.substring(response.indexOf("!re")+"!re".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				if(rows!=null&&rows.length>0&&!"".equalsIgnoreCase(rows[0])){
					int max = 0;					
					for (int i = 0; i < rows.length; i++) {
						String[] fields = rows[i].substring(1, rows[i].length()).split("=");
						String name = fields[0];
						String[] values = fields[1].split(",");
						if(values.length>max){
							max = values.length;
							group5g = new ResponseGroup();
							group5g.setName(name);
							String[] aliases = new String[values.length];
							for (int j = 0; j < values.length; j++) {
								aliases[j] = values[j].split(":")[0];
							}
							group5g.setValues(aliases);
						}
					}
				}
			}
		}
	}

	/**
	 * Each line replaces frequencies, so the last line wins, and its entries are kept whole, ":"
	 * parts included.
	 */
	public void setCurrentEdition(String response) {
		if(response!=null){
			if(response.endsWith("!done")){
				doneFrequencies = true;
			}			
			if(response.contains("!trap")&&response.endsWith("!done")){				
				trapped = true;
				String aux = response.substring(response.indexOf("!trap")+"!trap".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				for (int i = 0; i < rows.length; i++) {					
					String[] values = rows[i].split("=");										
					try{
						if(values[1].trim().equalsIgnoreCase("message")){
							message = values[2].trim();
							break;
						}
					} catch(ArrayIndexOutOfBoundsException e){}					
				}
			} else if((response.contains("!re")||response.endsWith("!done"))&&response.contains("!re")&&response.endsWith("!done")){				
				String aux = response.substring(response.indexOf("!re")+"!re".length(), response.lastIndexOf("!done")).trim();
				String[] rows = aux.split("\n");
				if(rows!=null&&rows.length>0&&!"".equalsIgnoreCase(rows[0])){					
					for (int i = 0; i < rows.length; i++) {
						String[] fields = rows[i].substring(1, rows[i].length()).split("=");
						String name = fields[0];
						String[] values = fields[1].split(",");
						frequencies = new ResponseGroup();
						frequencies.setName(name);
						frequencies.setValues(values);						
					}
				}
			}
		}
	}

}
