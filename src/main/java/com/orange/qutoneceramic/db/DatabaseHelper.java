/*
 * Stores JSON array text in two SQLite tables of the same shape, one per cache, each built by
 * createTable. insertData and insertRewards append a row through insert. fetchData and
 * fetchReawrdsArr return a Cursor over rows with a matching key in insertion order. A version
 * change drops and recreates both tables, losing their rows.
 */
package com.orange.qutoneceramic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache of server arrays keyed by list position: reward categories (insertRewards /
 * fetchReawrdsArr) and invoice products (insertData / fetchData). Every row is
 * (0) _id, (1) key, (2) JSON text, (3) name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "qutone.db";
    public static final String TABLE_DATA = "data_table";
    public static final String TABLE_REWARDS = "rewards_table";
    public static final String COL_ID = "_id";
    public static final String COL_KEY = "key_id";
    public static final String COL_DATA = "data";
    public static final String COL_NAME = "name";

    public DatabaseHelper(Context context) {
        // The null factory means default cursors; the database file opens only on the first
        // get*Database call.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(TABLE_DATA));
        db.execSQL(createTable(TABLE_REWARDS));
    }

    private String createTable(String table) {
        // For example, createTable(TABLE_DATA) gives "CREATE TABLE data_table (_id INTEGER PRIMARY
        // KEY AUTOINCREMENT, key_id TEXT, data TEXT, name TEXT)". The table name is concatenated,
        // so only the constants above are passed.
        return "CREATE TABLE " + table + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_KEY + " TEXT, " + COL_DATA + " TEXT, " + COL_NAME + " TEXT)";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS stops the drop from failing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REWARDS);
        onCreate(db);
    }

    public void insertData(String key, String jsonArray, String name) {
        // Always appends: no key is unique, so repeating a key leaves several rows, and fetch
        // returns all of them.
        insert(TABLE_DATA, key, jsonArray, name);
    }

    public Cursor fetchData(String key) {
        return fetch(TABLE_DATA, key);
    }

    public void insertRewards(String key, String jsonArray, String name) {
        insert(TABLE_REWARDS, key, jsonArray, name);
    }

    public Cursor fetchReawrdsArr(String key) {
        return fetch(TABLE_REWARDS, key);
    }

    /**
     * Empties both caches.
     */
    public void deleteAllData() {
        // Rows go but tables stay; AUTOINCREMENT ids continue past the previous highest rather
        // than restarting.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_DATA, null, null);
        db.delete(TABLE_REWARDS, null, null);
    }

    private void insert(String table, String key, String jsonArray, String name) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_DATA, jsonArray);
        values.put(COL_NAME, name);
        // SQLiteDatabase.insert signals failure by returning -1 instead of throwing, and that
        // value is not passed back to callers.
        getWritableDatabase().insert(table, null, values);
    }

    private Cursor fetch(String table, String key) {
        // The key is bound as a ? argument, so its text is never parsed as SQL. ORDER BY _id gives
        // insertion order. The caller owns the Cursor and must close it.
        return getReadableDatabase().rawQuery("SELECT " + COL_ID + ", " + COL_KEY + ", " + COL_DATA + ", " + COL_NAME
                + " FROM " + table + " WHERE " + COL_KEY + " = ? ORDER BY " + COL_ID, new String[]{key});
    }
}
