/*
 * Keeps one writable SQLite connection to the history database for the whole process and maps rows
 * of the History table to and from HistoryModel objects. getInstance must be called first: on its
 * first call it opens the database through MyDbOpenHelper, and every later call returns that same
 * instance. The save, list, lookup and delete methods all work through the shared db field.
 */
package com.example.qrbarcode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyDb {

	public static final String DB_NAME = "history_db";
	
	public static final int VERSION = 1;
	
	private static MyDb myDb;
	
	private SQLiteDatabase db;
	// 将构造方法私有化
	private MyDb(Context context) {
		MyDbOpenHelper dbHelper = new MyDbOpenHelper(context, DB_NAME, null,
				VERSION);
		db = dbHelper.getWritableDatabase();
	}
	// 获取MyDb的实例
	public synchronized static MyDb getInstance(Context context) {
		// Only the first caller's Context is used to open the database, and later arguments are
		// ignored; synchronized keeps two threads from both creating an instance.
		if (myDb == null) {
			myDb = new MyDb(context);
		}
		return myDb;
	}
	// 将history模型存储到数据库
	public void saveHistoryModel(HistoryModel historyModel) {
		// A null model is silently skipped. No id is put, so the new row's id comes from the
		// table's own definition.
		if (historyModel != null) {
			ContentValues values = new ContentValues();
			values.put("text", historyModel.getText());
			values.put("time", historyModel.getTime());
			values.put("path", historyModel.getPath());
			values.put("meta", historyModel.getMeta());
			values.put("format", historyModel.getFormat());
			values.put("type", historyModel.getType());
			db.insert("History", null, values);
		}
	}
	// 获取历史模型集合
	public List<HistoryModel> getHistoryModels() {
		List<HistoryModel> list = new ArrayList<HistoryModel>();
		// All-null arguments select every column of every row, with no ORDER BY, so rows come back
		// in whatever order SQLite returns them.
		Cursor cursor = db.query("History", null, null, null, null, null, null);
		// On an empty table moveToFirst is false and an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				HistoryModel historyModel = new HistoryModel();
				historyModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
				historyModel.setText(cursor.getString(cursor
						.getColumnIndex("text")));
				historyModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
				historyModel.setPath(cursor.getString(cursor.getColumnIndex("path")));
				historyModel.setMeta(cursor.getString(cursor.getColumnIndex("meta")));
				historyModel.setFormat(cursor.getString(cursor.getColumnIndex("format")));
				historyModel.setType(cursor.getString(cursor.getColumnIndex("type")));
				list.add(historyModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	// 删除全部数据
	public void deleteAllHistoryModels(){
		db.delete("History", null, null);
		
	}
	// 删除一条数据
	public void deleteOneHistoryModels(int mId){
		// The id is bound as a parameter; an id with no matching row deletes nothing.
		db.delete("History", "id=?", new String[]{String.valueOf(mId)});
		
	}
	// 获取数据库中存储的最后一条history的ID
	public int getLastHistoryId(){
		int id = 0;
		// An aggregate query always yields exactly one row, so moveToLast succeeds even on an
		// empty table, where max(id) is NULL.
		Cursor cursor = db.rawQuery("select max(id) from History", null);
		if(cursor.moveToLast()){
			id = cursor.getInt(0);
		}
		cursor.close();
		return id;
	}
	// 根据id获取history模型
	public HistoryModel getHistoryModel(int id){
		// When no row matches, this fresh model is returned with its default field values rather
		// than null.
		HistoryModel historyModel = new HistoryModel();
		Cursor cursor = db.rawQuery("select * from History where id=?", new String[]{String.valueOf(id)});
		if(cursor.moveToFirst()){
			historyModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
			historyModel.setText(cursor.getString(cursor
					.getColumnIndex("text")));
			historyModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
			historyModel.setPath(cursor.getString(cursor.getColumnIndex("path")));
			historyModel.setMeta(cursor.getString(cursor.getColumnIndex("meta")));
			historyModel.setFormat(cursor.getString(cursor.getColumnIndex("format")));
			historyModel.setType(cursor.getString(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return historyModel;
	}
}
