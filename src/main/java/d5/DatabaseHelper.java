/*
 * Creates the SQLite file words.db at schema version 1 with three tables, one per script, each
 * with a word column and a frequency column. The table-name constants double as the locale names
 * that WordDatabase.querySuggestions accepts. WordDatabase reads the column constants back through
 * its accessors.
 */
package d5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The word database: one table of learned words and their counts for each script.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String ENGLISH = "english";
    public static final String FARSI = "farsi";
    public static final String PASHTO = "pashto";
    public static final String WORD = "word";
    public static final String FREQUENCY = "frequency";

    public DatabaseHelper(Context context) {
        super(context, "words.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No word list is shipped: the tables fill as the user types.
        for (String table : new String[]{ENGLISH, FARSI, PASHTO}) {
            db.execSQL("CREATE TABLE " + table + " (" + WORD + " TEXT, " + FREQUENCY + " INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
