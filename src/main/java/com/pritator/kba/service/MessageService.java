/*
 * Stores server messages in the local Message table and reads them back as Message objects.
 * addDate is kept as epoch milliseconds and rebuilt as a java.sql.Date on read. The polling
 * service uses delAll, add and queryMessageQty, while find, findList and updateStatus serve
 * readers of the stored list.
 */
package com.pritator.kba.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritator.kba.bean.Message;
import com.pritator.kba.util.DBHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class MessageService {

	private DBHelper dbhelper;

	public MessageService(Context context) {
		dbhelper = new DBHelper(context);
	}

	/**
	 * 删除消息
	 */
	public void del(String id) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.execSQL("delete from Message where id = ?", new Object[] { id });
	}

	/**
	 * 删除所有消息
	 */
	public void delAll() {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.execSQL("delete from Message", new Object[] {});
	}

	/**
	 * 添加消息
	 */
	public void add(Message message) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// The message's own id is inserted, so row ids come from the server. addDate must be
		// non-null because its getTime value is what gets stored.
		db.execSQL(
				"insert into Message(id , title,message,status,addDate) values(?,?,?,?,?)",
				new Object[] { message.getId(), message.getTitle(),
						message.getMessage(), message.getStatus(),
						message.getAddDate().getTime() });
	}

	
	/**
	 * 根据id更新消息
	 */
	public void updateStatus(String id) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Status 1 is written as a literal, whatever value the message held before.
		db.execSQL("update Message set status=? where id=?", new Object[] { 1,
				id });
	}
	
	/**
	 * 根据id查询消息
	 */
	public Message find(String id) {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Message message = null;
		Cursor cursor = db.rawQuery("select * from Message where id = ?",
				new String[] { id });
		// Returns null when no row has that id; the string id is compared against the stored
		// column.
		if (cursor.moveToFirst()) {
			int m_id = cursor.getInt(cursor.getColumnIndex("id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String content = cursor.getString(cursor.getColumnIndex("message"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long date = cursor.getLong(cursor.getColumnIndex("addDate"));
			message = new Message(m_id, title, content, status, new Date(date));
			cursor.close();
		} else {
			cursor.close();
		}
		return message;
	}

	/**
	 * 查询所有消息
	 */
	public List<Message> findList() {
		List<Message> list = new ArrayList<Message>();
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from Message order by addDate desc", new String[] {});
		while (cursor.moveToNext()) {
			int m_id = cursor.getInt(cursor.getColumnIndex("id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String message = cursor.getString(cursor.getColumnIndex("message"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long date = cursor.getLong(cursor.getColumnIndex("addDate"));
			Message msg = new Message(m_id, title, message, status, new Date(
					date));
			list.add(msg);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询消息数量
	 */
	public int queryMessageQty() {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*) from Message", new String[] {});
		// count(*) always yields exactly one row, so moveToFirst needs no check. An empty table
		// gives 0, which is the total the poll then sends.
		cursor.moveToFirst();
		int qty = cursor.getInt(0);
		cursor.close();
		return qty;
	}
}
