/*
 * Reads and writes recipe rows in the table that DatabaseHelper creates, using its own copies of
 * the table and column names, which have to match the names there. insertRequestDetails adds a
 * list of recipes, replacing the rows that have the same image and video. getCategoryListRecipe
 * reads every row of one category back into RecipeListInfo objects, and deleteAll empties the
 * table. Each method opens the database on demand through the single helper built in the
 * constructor.
 */
package com.sydanex.recipe.recipeking.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import java.util.ArrayList;
import java.util.List;

public class TableRecipeList {

    private final Context mcontext;
    /**
     * Must equal the table name in DatabaseHelper's create statement, or the queries here find no
     * such table.
     */
    private static final String TABLE_RECEIPLIST = "TABLERECIPELIST";
    /**
     * Set only by insertRequestDetails; the other methods open their own local handle.
     */
    private SQLiteDatabase db;
    private final DatabaseHelper mDatabaseHelper;
    private static final String KEY_ID = "id";
    private static final String KEYRECEIPID = "RECEIPID";
    private static final String KEYRECEIPTITLE = "RECEIPTITLE";
    private static final String KEYRECEIPIMAGE = "RECEIPIMAGE";
    private static final String KEYRECEIPVIDEO = "RECEIPVIDEO";
    private static final String KEYRECEIPCATEGORY = "CATEGORY";
    private static final String KEYRECEIPDESC = "RECEIPDESC";

    //getting context
    public TableRecipeList(final Context context) {
        this.mcontext = context;
        mDatabaseHelper = new DatabaseHelper(mcontext);
    }

    /**
     * A null where clause removes every row. Any error is printed and the method returns normally.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            db.delete(TABLE_RECEIPLIST, null, null);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //inserting recipe list details, updating rows with the same image and video
    public void insertRequestDetails(List<RecipeListInfo> mRecipeListInfo) {
        // Unlike the other two methods, this one has no try block, so a database error here
        // reaches the caller.
        db = mDatabaseHelper.getWritableDatabase();
        for (RecipeListInfo recipe : mRecipeListInfo) {
            ContentValues values = new ContentValues();
            values.put(KEYRECEIPTITLE, recipe.getReceipeTitle());
            values.put(KEYRECEIPDESC, recipe.getReceipeDesc());
            values.put(KEYRECEIPIMAGE, recipe.getReceipeImage());
            values.put(KEYRECEIPVIDEO, recipe.getReceipeVideo());
            values.put(KEYRECEIPID, recipe.getReceipeId());
            values.put(KEYRECEIPCATEGORY, recipe.getCategoryName());
            // A row matches only when both its image and its video equal the recipe's. If any row
            // matches, every matching row is overwritten with all six values; otherwise one new
            // row is added. For example, two recipes that share an image but have different videos
            // end up as two rows.
            String selection = "RECEIPIMAGE =? " + " AND " + "RECEIPVIDEO =? ";
            Cursor cursor = db.query(TABLE_RECEIPLIST, null, selection, new String[]{recipe.getReceipeImage(),
                    recipe.getReceipeVideo()}, null, null, null);
            if (cursor.moveToFirst()) {
                db.update(TABLE_RECEIPLIST, values, selection, new String[]{recipe.getReceipeImage(),
                        recipe.getReceipeVideo()});
            } else {
                db.insert(TABLE_RECEIPLIST, null, values);
            }
            cursor.close();
        }
    }

    //getting category based recipe
    public ArrayList<RecipeListInfo> getCategoryListRecipe(String mCategoryName) {
        ArrayList<RecipeListInfo> categoryRecipeList = new ArrayList<>();
        try {
            // The category is bound as an argument and compared with plain equality, so it has to
            // match the stored text exactly, case included.
            String selectQuery = "SELECT  * FROM " + TABLE_RECEIPLIST + " WHERE "
                    + KEYRECEIPCATEGORY + " = ?";
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{mCategoryName});
            // When no row matches, moveToFirst is false and an empty list is returned. If an
            // exception occurs, the rows read so far are kept and returned.
            if (cursor.moveToFirst()) {
                do {
                    RecipeListInfo mRecipeInfo = new RecipeListInfo();
                    // Each column is found by name on every row, so the order of columns in the
                    // table does not matter here.
                    mRecipeInfo.setReceipeId(cursor.getString(cursor.getColumnIndex(KEYRECEIPID)));
                    mRecipeInfo.setReceipeTitle(cursor.getString(cursor.getColumnIndex(KEYRECEIPTITLE)));
                    mRecipeInfo.setReceipeDesc(cursor.getString(cursor.getColumnIndex(KEYRECEIPDESC)));
                    mRecipeInfo.setReceipeImage(cursor.getString(cursor.getColumnIndex(KEYRECEIPIMAGE)));
                    mRecipeInfo.setReceipeVideo(cursor.getString(cursor.getColumnIndex(KEYRECEIPVIDEO)));
                    mRecipeInfo.setCategoryName(cursor.getString(cursor.getColumnIndex(KEYRECEIPCATEGORY)));
                    categoryRecipeList.add(mRecipeInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return categoryRecipeList;
    }

}
