/*
 * Parses text replies built from "!re", "!trap" and "!done" markers into lists of key/value
 * children, and also serves as one such child. setResponse and setAddResponse start a fresh
 * results list and then parse. parse, parseReturn and setMonitorResponse set the done, replied and
 * trapped flags, build child lists, keep the last list in items and offer each list to addResult,
 * which skips lists whose ".id" matches one already stored. The type field is shared across
 * parsing: values that look like booleans switch it, and each child copies it, so getFlag and the
 * true/false labels render either yes/no or true/false. compareTo sorts children by a fixed key
 * order.
 */
package br.com.evrotro.droidbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigItem implements Serializable, Comparable<ConfigItem> {	
	
	private String key;	
	private String value;
	private String label;
	private String comment;
	/**
	 * Latest parsed child list; the widgets look up and update rows in it by key.
	 */
	private List<ConfigItem> items;
	/**
	 * List of child lists, one per accepted reply block, as returned by getItemList.
	 */
	private List results;
	private String code;
	private boolean done = false;
	private boolean replied = false;
	private boolean trapped = false;
	private boolean visible;
	private String message;
	private boolean commandsDownloaded = false;	

	/**
	 * Keys that isVisible rejects, compared case-insensitively.
	 */
	private String[] ignoredKeys = {".id", "duration"};
	/**
	 * 0 renders flags as yes/no and 1 as true/false.
	 */
	private int type = 0;
	
	public void setItems(List items){
		this.items = items;
	}
	
	public ConfigItem(){}
	
	public ConfigItem(String response){
		setResponse(response);
	}
	
	public ConfigItem(String key, String value){
		this.setKey(key);
		this.setValue(value);
	}
	
	/**
	 * Starts a fresh results list and reads a single "ret" reply rather than "!re" blocks.
	 */
	public void setAddResponse(String response){
		results = new ArrayList();
		parseReturn(response);
	}
	
	public void parse(String response){
		if(results==null)results = new ArrayList();
		
		if(response!=null){
			if(response.endsWith("!done"))
				done = true;			
			// For a trap, a row such as "=message=timeout" splits into {"", "message", "timeout"},
			// so message becomes "timeout"; rows with fewer than three fields throw and are
			// skipped.
			if(response.contains("!trap")&&response.endsWith("!done")) {				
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
				// Returning here leaves items and results as they were before this reply.
				return;
			} else if((response.contains("!re")||response.endsWith("!done"))&&response.contains("!re")&&response.endsWith("!done")){
				replied = true;
				
				String aux = response.substring(response.indexOf("!re")+"!re".length(), response.lastIndexOf("!done")).trim();
				// Each "!re" segment becomes one child list.
				String[] rows = aux.split("!re");
				if(rows!=null&&rows.length>0&&!rows[0].trim().equalsIgnoreCase("")){
					int count = 0;
					// reads at most 300 rows
					for (int i = 0; i < rows.length && count < 300; i++) {
						count++;
						String[] splits = rows[i].substring(0, rows[i].length()).trim().split("\n");
						List items = new ArrayList();
						try{
							for (String sp : splits) {
								// Drops the leading character of each line, so "=name=ether1"
								// gives key "name" and value "ether1"; "=disabled=" splits into
								// only two pieces, so its value is "". Text after the first "=" is
								// kept whole, including any later "=".
								String row = sp.substring(1, sp.length());
								ConfigItem item = new ConfigItem();
								
								String key = row.substring(0, row.indexOf("="));									
								String value = sp.split("=").length<3?"":row.substring(row.indexOf("=")+1, row.length());
								
								item.setKey(key);
								item.setValue(value);
								
								// type is a field of this object: a "true" or "false" value sets
								// type 1 and a "yes" or "no" value type 0 for this child and the
								// later ones, in this parse and later ones.
								if(value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false"))
									type = 1;
								else if(value.equalsIgnoreCase("yes")||value.equalsIgnoreCase("no"))
									type = 0;
								
								item.setType(type);
								
								items.add(item);
							}
						} catch(StringIndexOutOfBoundsException e){}
						// After the loop, items holds only the last segment's list, while every
						// segment is offered to results.
						this.items = items;	
						addResult(items);
					} 
				} 
			}			
		}
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public String formatFlag(boolean flag){
		return flag?getTrueLabel():getFalseLabel();	
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getValue() {
		return value;
	}

	public List<ConfigItem> getItems() {
		return items;
	}

	public List<ConfigItem> getChildren() {
		return items;
	}	

	/**
	 * Unlike parse, done is set when "!done" appears anywhere, not only at the end.
	 */
	public void parseReturn(String response) {
		if(results==null)results = new ArrayList();
		
		if(response!=null){
			if(response.contains("!done"))done = true;
			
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
				return;
			} else if((response.contains("ret")||response.contains("!done"))&&response.contains("ret")&&response.contains("!done")){
				replied = true;
				
				// items is replaced even if no child ends up being added.
				items = new ArrayList();
				String aux = response.substring(response.indexOf("ret"), response.length()).trim();
				// The key is the text from "ret" up to the first "=", and the value is the text up
				// to the next "=".
				String[] values = aux.split("=");
				if(values.length>0&&!values[0].trim().equalsIgnoreCase("")){										
					ConfigItem item = new ConfigItem();
					
					String key = values[0];									
					String value = values[1];
					
					item.setKey(key);
					item.setValue(value);
					
					if(value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false"))
						type = 1;
					else if(value.equalsIgnoreCase("yes")||value.equalsIgnoreCase("no"))
						type = 0;
					
					item.setType(type);
					
					items.add(item);
				}
				addResult(items);
			}			
		}		
		
	}
	
	/**
	 * Reads the list's ".id" value and compares it against every child of every stored list; a
	 * list with no ".id" uses "" and is skipped only if a stored ".id" is also empty.
	 */
	private void addResult(List result) {
		boolean add = true;
		String id = "";		
		for (ConfigItem item : (List<ConfigItem>) result) {
			if(item.getKey().equalsIgnoreCase(".id")){
				id = item.getValue();
				break;
			}
		}		
		if(results!=null){
			for (Object arr : results) {
				for (ConfigItem item : (List<ConfigItem>)arr) {
					if(item.getKey().equalsIgnoreCase(".id")&&id.equalsIgnoreCase(item.getValue())){
						add = false;
						break;
					}
				}
			}			
		}
		if(add)results.add(result);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * With type 0, "yes" maps to "true" and any other value to "false"; with type 1 the value is
	 * returned unchanged.
	 */
	public String getFlag() {
		return type ==0?(getValue().equalsIgnoreCase("yes")?"true":"false"):getValue();
	}

	public void setResponse(String response) {
		results = new ArrayList();
		parse(response);		
	}
	
	public void setReplied(boolean replied) {
		this.replied = replied;
	}

	@Override
	public int compareTo(ConfigItem another) {
		return compareByOrder(another);
	}
	
	/**
	 * A key's position is its index in nomes, and 100 if it is not listed, so unknown keys sort
	 * after known ones and tie with each other. For example, "name" (1) against "mtu" (11) gives
	 * -1.
	 */
	public int compareByOrder(ConfigItem another){
		int thisPosition = 100;
		int anotherPosition = 100;
		String[] nomes = new String[]{
				".id",
				"name",
				"comment",
				"running",
				"disabled",
				"mac-address",
				"address",
				"interface",				
				"last-ip",
				"ssid",
				"bypassed",
				"mtu",
				"l2mtu",
				"signal-range",
				"forwarding",
				"uptime",
				"signal-to-noise",
				"wireless-protocol"
		};
				
		for (int i = 0; i < nomes.length; i++) {
			if(this.getKey().equalsIgnoreCase(nomes[i])){
				thisPosition = i;	
				break;
			}
		}
				
		for (int i = 0; i < nomes.length; i++) {
			if(another.getKey().equalsIgnoreCase(nomes[i])){
				anotherPosition = i;	
				break;
			}
		}
		

		return (thisPosition!=anotherPosition)?(thisPosition>anotherPosition?1:-1):0;		
	}


	/**
	 * Only the first "!re" block is read, since the loop runs once. No exception is caught here,
	 * so a line without "=" throws to the caller.
	 */
	public void setMonitorResponse(String response){
		if(results==null)results = new ArrayList();
		
		if(response!=null){
			if(response.endsWith("!done"))
				done = true;			
			if((response.contains("!re")||response.endsWith("!done"))&&response.contains("!re")&&response.endsWith("!done")){
				replied = true;
				
				int end = 0;
				int doneAt = response.indexOf("!done");
				int trapAt = response.indexOf("!trap");
				
				// cut at whichever of "!done" and "!trap" comes first
				end = (trapAt<0||doneAt<trapAt)?doneAt:trapAt;
				
				String aux = response.substring(response.indexOf("!re")+"!re".length(), end).trim();
				String[] rows = aux.split("!re");
				for (int i = 0; i < 1; i++) {
					if(rows!=null&&rows.length>0&&!rows[i].trim().equalsIgnoreCase("")){												
						String[] splits = rows[i].substring(0, rows[i].length()).trim().split("\n");
						List items = new ArrayList();
						for (String sp : splits) {
							String row = sp.substring(1, sp.length());
							ConfigItem item = new ConfigItem();
							
							String key = row.substring(0, row.indexOf("="));									
							String value = sp.split("=").length<3?"":row.substring(row.indexOf("=")+1, row.length());
							
							item.setKey(key);
							item.setValue(value);
							
							if(value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false"))
								type = 1;
							else if(value.equalsIgnoreCase("yes")||value.equalsIgnoreCase("no"))
								type = 0;
							
							item.setType(type);
							
							items.add(item);
						}
						this.items = items;		
						addResult(items);
						return;
					} 
				}
			}			
		}
	}

	public List<List<ConfigItem>> getItemList() {
		return results;
	}

	/**
	 * The label replaces hyphens with spaces, so "mac-address" gets the label "mac address"; a
	 * null key throws.
	 */
	public void setKey(String key) {
		setLabel(key.replace("-", " "));
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public String getComment() {
		return comment;
	}

	/**
	 * False for a null, empty or ignored key. The result is also stored in visible.
	 */
	public boolean isVisible() {
		if(key==null||"".equalsIgnoreCase(key)){
			visible = false;		
		} else {
			visible = isNotIgnored(key);
		}
		
		return visible;
	}

	private boolean isNotIgnored(String key) {
		boolean ret = true;
		
		for (int i = 0; i < ignoredKeys.length; i++) {
			if(key!=null&&key.equalsIgnoreCase(ignoredKeys[i]))
				ret = false;
		}
		
		return ret;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return key;
	}

	public void setName(String name) {
		setKey(name);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isReplied() {
		return replied;
	}

	public String getFalseLabel() {
		return type==0?"no":"false";
	}
	
	public String getTrueLabel(){
		return type==0?"yes":"true";
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Becomes true once a trap reply is parsed and is never reset.
	 */
	public boolean hasError() {
		return trapped;
	}

	public void setHasCommands(boolean hasCommands) {
		commandsDownloaded = hasCommands;
	}
	
	public boolean hasCommands() {
		return commandsDownloaded;
	}

}
