/*
 * Wraps access to an SQLiteDatabase through a plain getter and separate readable and writable
 * getters, with open and readiness checks and a close.
 */
package com.fenronor.jedai.core.storage.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHelper {
    SQLiteDatabase getDatabase();

    SQLiteDatabase getReadableDatabaseSafe();

    boolean isOpen();

    boolean isReady();

    SQLiteDatabase getWritableDatabaseSafe();

    void close();
}
