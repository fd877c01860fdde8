/*
 * Creates the History table when the database file is first made; its columns match HistoryModel's
 * fields, and the id is assigned by SQLite.
 */
package com.example.qrbarcode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbOpenHelper extends SQLiteOpenHelper {

	// 历史记录表
	public static final String CREATE_HISTORY = "create table History ("
			+ "id integer primary key autoincrement, "
			+ "text text, time text, path text, meta text, format text, type text)";

	public MyDbOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_HISTORY);
	}

	/**
	 * onUpgrade is empty, so raising the version leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
