/*
 * Opens the word database writable as soon as it is constructed, which creates the tables on first
 * use. It answers prefix lookups over the table of the field's script. Table and column names come
 * from DatabaseHelper through the accessors, and querySuggestions returns its cursor without
 * closing it.
 */
package u0;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import d5.DatabaseHelper;

/**
 * The open word database of one field, with the cursor of its last frequency lookup.
 */
public class WordDatabase {

    public DatabaseHelper helper;
    public SQLiteDatabase database;
    public Cursor cursor;

    public WordDatabase(Context context) {
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    public String englishTable() {
        return DatabaseHelper.ENGLISH;
    }

    public String farsiTable() {
        return DatabaseHelper.FARSI;
    }

    public String pashtoTable() {
        return DatabaseHelper.PASHTO;
    }

    public String wordColumn() {
        return DatabaseHelper.WORD;
    }

    public String frequencyColumn() {
        return DatabaseHelper.FREQUENCY;
    }

    /**
     * Returns a cursor over the stored words that begin with prefix, most frequent first, the word
     * in column 0. locale is "english", "farsi" or "pashto".
     */
    public Cursor querySuggestions(String prefix, String locale) {
        // Any locale other than english or pashto, an unknown one included, reads the farsi table.
        String table = locale.equals("english") ? englishTable() : locale.equals("pashto") ? pashtoTable() : farsiTable();
        // substr compares exactly the first length(prefix) characters, so % and _ in the prefix
        // only match themselves and case counts: he matches hello but not Hello. Both ?1
        // placeholders bind the single argument.
        return database.rawQuery("SELECT " + wordColumn() + " FROM " + table + " WHERE substr(" + wordColumn()
                + ", 1, length(?1)) = ?1 ORDER BY " + frequencyColumn() + " DESC", new String[]{prefix});
    }
}
