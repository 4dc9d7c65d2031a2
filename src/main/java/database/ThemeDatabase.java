package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The themes database; the screens create the Themes table and run their own statements.
 */
public class ThemeDatabase extends SQLiteOpenHelper {

    public ThemeDatabase(Context context) {
        // Version 1. Since onUpgrade is empty, raising the version runs no migration.
        super(context, "themes.db", null, 1);
    }

    public void execute(String sql) {
        // The first call opens or creates the file. execSQL takes one statement that returns no
        // rows.
        getWritableDatabase().execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
