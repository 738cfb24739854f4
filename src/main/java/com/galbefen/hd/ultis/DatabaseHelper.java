/*
 * Keeps favourite movies in an SQLite table keyed by movie id, and mirrors each add or delete into
 * a per-movie boolean preference. Each write method changes the row first and the flag second.
 * GetFavorite rebuilds MoviesModel objects from the rows but leaves views unset, because no views
 * column exists.
 */
package com.galbefen.hd.ultis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbefen.hd.model.MoviesModel;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Favourite movies. Adding or removing one also sets the "add_faovrite" + id flag that the detail
 * screen reads.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "favorite";

    public DatabaseHelper(Context context) {
        // Version 1 of the file movies.db. onCreate runs only when the file does not exist yet.
        super(context, "movies.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT, description TEXT, banner TEXT,"
                + " poster TEXT, link TEXT, rate TEXT, quality TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating it on first use, and rewraps the platform's unchecked
     * SQLException as the checked java.sql one that callers must handle.
     */
    public void openDataBase() throws SQLException {
        try {
            getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void insertFavorite(Context context, String id, String title, String description, String banner,
                               String poster, String link, String rate, String quality) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("description", description);
        values.put("banner", banner);
        values.put("poster", poster);
        values.put("link", link);
        values.put("rate", rate);
        values.put("quality", quality);
        // CONFLICT_REPLACE makes a second add of the same id overwrite the earlier row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The key is the fixed prefix followed by the id; for example, id 1014 gives
        // "add_faovrite1014".
        new Prefs(context).setBoolean("add_faovrite" + id, true);
    }

    public void DeleteFavorite(Context context, String id) {
        // Deleting an id that was never stored removes nothing, but its flag is still set to
        // false.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
        new Prefs(context).setBoolean("add_faovrite" + id, false);
    }

    /**
     * The stored movies in the order they were added, or null when there are none.
     */
    public ArrayList<MoviesModel> GetFavorite() {
        ArrayList<MoviesModel> list = new ArrayList<>();
        // Ordering by the implicit rowid, which grows with each insert, is what gives the order in
        // which movies were added.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            MoviesModel item = new MoviesModel();
            item.setId(cursor.getString(cursor.getColumnIndex("id")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
            item.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
            item.setLink(cursor.getString(cursor.getColumnIndex("link")));
            item.setRate(cursor.getString(cursor.getColumnIndex("rate")));
            item.setQuality(cursor.getString(cursor.getColumnIndex("quality")));
            list.add(item);
        }
        cursor.close();
        // An empty table comes back as null, not an empty list, so callers must check for null.
        return list.isEmpty() ? null : list;
    }
}
