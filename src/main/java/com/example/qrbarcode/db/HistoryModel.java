/*
 * Holds one scan: its decoded text, when it was read, the path of the saved thumbnail, the result
 * metadata, the barcode format name and the parsed content type, plus the row id. Its fields match
 * the History table's columns one for one.
 */
package com.example.qrbarcode.db;

public class HistoryModel {
	private int id;
	private String text;
	private String time;
	private String path;
	private String meta;
	private String format;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMeta() {
		return meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
