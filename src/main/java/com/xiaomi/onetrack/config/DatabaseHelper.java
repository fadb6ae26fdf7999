/*
 * Opens a SQLite database at schema version 1. It runs one creation statement and logs when the
 * database is first created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import stringprotect.runtime.core.codec.impl.StringDecoder;
import stringprotect.runtime.core.codec.impl.TextDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = null;
    private static final int DB_VERSION = 1;
    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;

    public DatabaseHelper(Context context) {
        // Passing null as the cursor factory makes SQLiteOpenHelper use the default cursor.
        super(context, TextDecoder.decode(new byte[]{}, 210), null, DB_VERSION);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(new byte[]{}, 188));
        Log.d(StringDecoder.decode(new byte[]{}, 169), TextDecoder.decode(new byte[]{}, 186));
    }

    /**
     * Left empty, so if DB_VERSION is raised, existing databases keep their old tables unchanged
     * and only the version number moves.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
