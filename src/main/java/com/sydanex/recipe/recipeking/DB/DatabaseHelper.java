/*
 * Opens or creates a local SQLite database that holds one recipe table, using Android's
 * SQLiteOpenHelper. The table has an autoincrement row id and six text columns, and it is built
 * the first time the database is opened on a device. onUpgrade is empty, so a schema change needs
 * both a higher version number and migration code there.
 */
package com.sydanex.recipe.recipeking.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on a database that
     * already exists on the device.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context m_context;
    private static final String DATABASE_NAME = "HOMEDELIVERY";
    private static final String TABLE_RECEIPLIST = "TABLERECIPELIST";

    private static final String KEY_ID = "id";
    private static final String KEYRECEIPID = "RECEIPID";
    private static final String KEYRECEIPTITLE = "RECEIPTITLE";
    private static final String KEYRECEIPIMAGE = "RECEIPIMAGE";
    private static final String KEYRECEIPVIDEO = "RECEIPVIDEO";
    private static final String KEYRECEIPCATEGORY = "CATEGORY";
    private static final String KEYRECEIPDESC = "RECEIPDESC";

    /**
     * IF NOT EXISTS lets this statement run without error when the table is already there. Every
     * recipe field, the recipe id included, is stored as TEXT.
     */
    private static final String RECEIPLISTINFO = "CREATE TABLE IF NOT EXISTS "
            + TABLE_RECEIPLIST + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEYRECEIPID
            + " TEXT," + KEYRECEIPTITLE
            + " TEXT," + KEYRECEIPIMAGE
            + " TEXT," + KEYRECEIPVIDEO
            + " TEXT," + KEYRECEIPCATEGORY
            + " TEXT," + KEYRECEIPDESC
            + " TEXT)";

    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.m_context = context;
    }

    /**
     * Called by SQLiteOpenHelper only when the database file is first created; an error from the
     * statement is printed and not passed on.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(RECEIPLISTINFO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
