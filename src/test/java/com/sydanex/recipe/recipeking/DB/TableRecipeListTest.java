/*
 * Robolectric tests of TableRecipeList on the application context. Each test opens the table in
 * @Before, inserts recipes built by Recipes.recipe and reads them back by category. Together they
 * cover how a repeated insert updates a row, exact category matching, cursor closing and
 * deleteAll.
 */
package com.sydanex.recipe.recipeking.DB;

import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.sydanex.recipe.recipeking.Recipes.recipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TableRecipeListTest {
    private TableRecipeList mTable;

    @Before
    public void openTable() {
        mTable = new TableRecipeList(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRecipeWithTheSameImageAndVideoUpdatesItsRow() {
        mTable.insertRequestDetails(Collections.singletonList(recipe("Samosa", "Snack")));
        // renamed keeps the id, image and video of the Samosa inserted above, so it must replace
        // that row. Afterwards Punjabi lists it under its new title, and the old Snack row is
        // gone.
        RecipeListInfo renamed = recipe("Samosa", "Punjabi");
        renamed.setReceipeTitle("Punjabi Samosa");
        // otherVideo shares the image but not the video, so it becomes a new row. It is the only
        // Snack row left, which is why Snack's size is 1 and its video is the -2 one.
        RecipeListInfo otherVideo = recipe("Samosa", "Snack");
        otherVideo.setReceipeVideo("http://127.0.0.1/Samosa-2.mp4");
        mTable.insertRequestDetails(Arrays.asList(renamed, otherVideo));

        List<RecipeListInfo> punjabi = mTable.getCategoryListRecipe("Punjabi");
        assertEquals(1, punjabi.size());
        assertEquals("Punjabi Samosa", punjabi.get(0).getReceipeTitle());
        List<RecipeListInfo> snack = mTable.getCategoryListRecipe("Snack");
        assertEquals(1, snack.size());
        assertEquals("http://127.0.0.1/Samosa-2.mp4", snack.get(0).getReceipeVideo());
    }

    @Test
    public void aCategoryMatchesOnlyExactly() {
        mTable.insertRequestDetails(Arrays.asList(recipe("Samosa", "Snack"), recipe("Palak Paneer", "Pure Veg")));

        assertEquals("Samosa", mTable.getCategoryListRecipe("Snack").get(0).getReceipeTitle());
        // Lookups neither fold case nor trim, and they do not match by substring: "snack", "Snack
        // " and "Veg" (a part of "Pure Veg") all find nothing.
        assertTrue(mTable.getCategoryListRecipe("snack").isEmpty());
        assertTrue(mTable.getCategoryListRecipe("Snack ").isEmpty());
        assertTrue(mTable.getCategoryListRecipe("Veg").isEmpty());
    }

    @Test
    public void insertingAndReadingLeaveNoCursorOpen() {
        List<String> leaks = new ArrayList<>();
        // The current reporter is saved and restored in finally, so later tests report through it
        // again even if this one throws.
        CloseGuard.Reporter reporter = CloseGuard.getReporter();
        // Only cursors count here; the databases that other tests opened are reported as well.
        CloseGuard.setReporter((message, allocationSite) -> {
            if (allocationSite.getMessage().contains("Cursor")) {
                leaks.add(allocationSite.getMessage());
            }
        });
        try {
            mTable.insertRequestDetails(Arrays.asList(recipe("Samosa", "Snack"), recipe("Poha", "Breakfast")));
            mTable.getCategoryListRecipe("Snack");
            // An unclosed cursor is reported when it is collected.
            for (int i = 0; i < 3; i++) {
                System.gc();
                System.runFinalization();
            }
        } finally {
            CloseGuard.setReporter(reporter);
        }
        // The list is compared with an empty list, so a failure prints the allocation message of
        // each leaked cursor.
        assertEquals(Collections.emptyList(), leaks);
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        mTable.insertRequestDetails(Arrays.asList(recipe("Samosa", "Snack"), recipe("Poha", "Breakfast")));
        // Both categories are checked afterwards, so a delete limited to one category would fail.
        mTable.deleteAll();

        assertTrue(mTable.getCategoryListRecipe("Snack").isEmpty());
        assertTrue(mTable.getCategoryListRecipe("Breakfast").isEmpty());
    }
}
