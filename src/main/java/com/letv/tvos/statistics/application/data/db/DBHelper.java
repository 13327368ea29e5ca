/*
 * Owns the SQLite schema for stored statistics: five tables (redirect, cevent, startupdurs,
 * crashLogs, startups) in one database file at schema version 3. When the stored version differs
 * from 3 in either direction, every table is dropped and recreated, so pending rows are discarded
 * rather than migrated. resetDb removes the database file itself.
 */
package com.letv.tvos.statistics.application.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.tvos.statistics.Logger;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_FILENAME = "letv_statistics.db";
    /**
     * Raising or lowering this number makes the next open run onUpgrade or onDowngrade, and both
     * wipe every table.
     */
    public static final int DATABASE_VERSION = 3;

    /**
     * Each DROP statement here pairs with a CREATE statement below; upgrade and downgrade run both
     * sets, so a new table needs an entry in both.
     */
    public static final String DROP_REDIRECT_TABLE = "drop table if exists redirect";
    public static final String DROP_CEVENT_TABLE = "drop table if exists cevent";
    public static final String DROP_STARTUPDURS_TABLE = "drop table if exists startupdurs";
    public static final String DROP_CRASH_TABLE = "drop table if exists crashLogs";
    public static final String DROP_STARTUP_TABLE = "drop table if exists startups";

    private static final String REDIRECT_TABLE_SQL = "CREATE TABLE  redirect ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,pageName TEXT,type INTEAGER,stayTime LONG,perPageName TEXT)";
    private static final String CEVENT_TABLE_SQL = "CREATE TABLE  cevent ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,eventID TEXT,count INTEAGER,extraParameter TEXT,duration LONG,perEventId TEXT)";
    private static final String STARTUPDURS_TABLE_SQL = "CREATE TABLE  startupdurs ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,stayTime LONG)";
    private static final String CRASH_TABLE_SQL = "CREATE TABLE  crashLogs ( _id LONG PRIMARY KEY,uid TEXT,sessionID TEXT,deviceTime LONG,exceptionName TEXT,exceptionStack TEXT)";
    private static final String STARTUP_TABLE_SQL = "CREATE TABLE  startups ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT)";

    public DBHelper(Context context) {
        super(context, DATABASE_FILENAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(REDIRECT_TABLE_SQL);
        db.execSQL(CEVENT_TABLE_SQL);
        db.execSQL(STARTUPDURS_TABLE_SQL);
        db.execSQL(CRASH_TABLE_SQL);
        db.execSQL(STARTUP_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no try block here, so a failing statement propagates out of the open call; "if
        // exists" keeps a missing table from being an error.
        db.execSQL(DROP_CEVENT_TABLE);
        db.execSQL(DROP_CRASH_TABLE);
        db.execSQL(DROP_REDIRECT_TABLE);
        db.execSQL(DROP_STARTUPDURS_TABLE);
        db.execSQL(DROP_STARTUP_TABLE);
        db.execSQL(REDIRECT_TABLE_SQL);
        db.execSQL(CEVENT_TABLE_SQL);
        db.execSQL(STARTUPDURS_TABLE_SQL);
        db.execSQL(CRASH_TABLE_SQL);
        db.execSQL(STARTUP_TABLE_SQL);
        Logger.i("LetvEventAgent", "databaseDowngrade");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Errors are caught and only logged, so the open goes on even if a statement in the list
        // fails partway through.
        try {
            db.execSQL(DROP_CEVENT_TABLE);
            db.execSQL(DROP_CRASH_TABLE);
            db.execSQL(DROP_REDIRECT_TABLE);
            db.execSQL(DROP_STARTUPDURS_TABLE);
            db.execSQL(DROP_STARTUP_TABLE);
            db.execSQL(REDIRECT_TABLE_SQL);
            db.execSQL(CEVENT_TABLE_SQL);
            db.execSQL(STARTUPDURS_TABLE_SQL);
            db.execSQL(CRASH_TABLE_SQL);
            db.execSQL(STARTUP_TABLE_SQL);
            Logger.i("LetvEventAgent", "onUpgrade");
        } catch (Exception e) {
            Logger.e("LetvEventAgent", e.toString());
        }
    }

    public void resetDb(Context context) {
        try {
            String packName = context.getPackageName();
            // Builds the path from the app's package name under the /data/data/<package>/databases
            // layout; the boolean returned by delete is ignored, so a missing file passes
            // silently.
            File dbFile = new File("/data/data/" + packName + "/databases/" + DATABASE_FILENAME);
            dbFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
