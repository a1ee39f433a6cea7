/*
 * Opens the app's SQLite file QBee.db at schema version 1 and, on first use, creates a Config
 * name/value table and a Message table.
 */
package com.pritator.kba.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "QBee.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Config (id INTEGER PRIMARY KEY AUTOINCREMENT,name nvarchar(20),value nvarchar(50));");
        db.execSQL("CREATE TABLE IF NOT EXISTS Message (id INTEGER PRIMARY KEY,title nvarchar(100),message nvarchar(1000),status INTEGER,addDate INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs this only when DATABASE_VERSION is raised above the version stored
        // in the file; it adds a money column to Config.
        String alter_sql = "ALTER TABLE Config ADD money integer";
        db.execSQL(alter_sql);
    }
}
