/*
 * Reads and writes name/value rows of the Config table through DBHelper, with each call opening
 * the database it needs.
 */
package com.pritator.kba.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritator.kba.bean.Config;
import com.pritator.kba.util.DBHelper;

public class ConfigService {

	private DBHelper dbhelper;

	public ConfigService(Context context) {
		dbhelper = new DBHelper(context);
	}

	/**
	 * 添加配置
	 */
	public void add(Config config) {
		// Does not check for an existing row with the same name, so adding twice creates
		// duplicates and find returns only the first.
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.execSQL("insert into Config(name , value) values(?,?)",
				new Object[] { config.getName(), config.getValue() });
	}

	/**
	 * 根据Id删除配置
	 */
	public void delete(Integer id) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.execSQL("delete from Config where id = ?", new Object[] { id });
	}

	/**
	 * 根据name更新配置
	 */
	public void alter(String name,String value) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Changes every row with that name. When none exists nothing is written, so callers must
		// add the row first.
		db.execSQL("update Config set value=? where name=?", new Object[] {
				value, name });
	}

	/**
	 * 根据name查询配置
	 */
	public Config find(String name) {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Config config = null;
		Cursor cursor = db.rawQuery("select * from Config where name = ?",
				new String[] { name });
		// Returns null when no row has the given name.
		if (cursor.moveToFirst()) {
			int c_id = cursor.getInt(cursor.getColumnIndex("id"));
			String c_name = cursor.getString(cursor.getColumnIndex("name"));
			String c_value = cursor.getString(cursor.getColumnIndex("value"));
			config = new Config(c_id, c_name, c_value);
			cursor.close();
		} else {
			cursor.close();
		}
		return config;
	}

}
