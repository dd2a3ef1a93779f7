/*
 * SQLite helper that creates two tables on first open; saveNotes and isNotesSaved serve the
 * offline library, and addAccessDuration keeps page times until they are sent.
 */
package com.selvitra.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvitra.contentviewer.models.AccessDurationRequestModel;

/** The app's own store: notes saved to the offline library, and access durations not yet sent. */
public class TEDatabase extends SQLiteOpenHelper {

    private TEDatabase(Context context) {
        // The application context is used whatever is passed in; with version 1, onCreate runs
        // only when the database file does not exist yet.
        super(context.getApplicationContext(), "te_database.db", null, 1);
    }

    /**
     * Each call builds a new helper; every one opens the same te_database.db file.
     */
    public static TEDatabase getInstance(Context context) {
        return new TEDatabase(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // content_id is the primary key, so an item has at most one offline row.
        db.execSQL("CREATE TABLE offline_notes (content_id TEXT PRIMARY KEY, notes_data TEXT, file_path TEXT)");
        // Each interval gets its own auto-numbered row, so repeated intervals are all kept.
        db.execSQL("CREATE TABLE access_durations (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT,"
                + " notes_id TEXT, start_date TEXT, end_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveNotes(String contentId, String notesData, String filePath) {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("notes_data", notesData);
        values.put("file_path", filePath);
        // CONFLICT_REPLACE swaps out an existing row with the same content_id, e.g. saving an item
        // twice leaves one row holding the newer data and path.
        getWritableDatabase().insertWithOnConflict("offline_notes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isNotesSaved(String contentId) {
        // Only whether a row exists matters; moveToFirst is false on an empty result, and the
        // cursor closes when the block ends.
        try (Cursor cursor = getReadableDatabase().query("offline_notes", new String[]{"content_id"},
                "content_id = ?", new String[]{contentId}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void addAccessDuration(String contentId, AccessDurationRequestModel duration) {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("notes_id", duration.getNotes_id());
        values.put("start_date", duration.getStart_date());
        values.put("end_date", duration.getEnd_date());
        // A plain insert, so calling it twice with the same duration stores two rows.
        getWritableDatabase().insert("access_durations", null, values);
    }
}
