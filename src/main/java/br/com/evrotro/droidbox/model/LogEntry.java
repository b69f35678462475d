/*
 * A log record that maps to a ContentValues row with the columns id, tempo and texto. Null fields
 * are left out, so an entry made with the two-argument constructor writes no id column.
 */
package br.com.evrotro.droidbox.model;

import android.content.ContentValues;

import br.com.evrotro.droidbox.model.base.Entity;

import java.io.Serializable;

public class LogEntry extends Entity implements Serializable {
	
	/**
	 * Column names in the same order as the constructor arguments.
	 */
	public static final String[] columnNames = new String[]{"id", "tempo", "texto"};

	private Integer id;
	private Long time;
	private String text;
	
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		if(id!=null)values.put("id", id);
		if(time!=null)values.put("tempo", time);
		if(text!=null)values.put("texto", text);
		return values;
	}

	public LogEntry(Integer id, Long time, String text){
		this.id = id;
		this.time = time;
		this.text = text;
	}
	
	public LogEntry(Long time, String text){
		this.time = time;
		this.text = text;
	}
	
	public Integer getId() {
		return id;
	}

	public Long getTimestamp() {
		return time;
	}

	public String getMessage() {
		return text;
	}

}
