/*
 * Gives a read-write handle to the app's SQLite database. When no copy exists yet in the app's
 * database directory, it first copies the asset of the same name there. Each screen builds its own
 * helper and calls openDataBase, so all of them share that one file and whatever was written to
 * it.
 */
package com.zaltedex.mughal_empire.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the question database shipped in assets. The first open copies it to the app's database
 * path; later opens use that copy, so scores, answers, the voice setting and alerts are kept.
 */
public class ExternalDbOpenHelper {

    private final Context context;
    private final String dbName;

    public ExternalDbOpenHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public SQLiteDatabase openDataBase() {
        File dbFile = context.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            // On a fresh install the databases directory may not exist yet, and FileOutputStream
            // needs it.
            dbFile.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbName);
                 OutputStream out = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // Rethrown as an unchecked SQLException, so callers need no IOException handling.
                throw new SQLException("Could not copy the database " + dbName, e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
