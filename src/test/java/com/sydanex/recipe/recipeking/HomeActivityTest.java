package com.sydanex.recipe.recipeking;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sydanex.recipe.recipeking.DB.TableRecipeList;
import com.sydanex.recipe.recipeking.FragmentPack.VideoPlay;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.sydanex.recipe.recipeking.Recipes.recipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * These are in pager order; page i is expected to have title CATEGORIES[i] and to list only
     * that category's recipes.
     */
    private static final String[] CATEGORIES = {"Today Special", "Top Recipe", "Breakfast", "Pure Veg",
            "Non Veg", "Punjabi", "Snack"};
    private TableRecipeList mTable;
    private HomeActivity mHome;

    @Before
    public void openHomeOnAFilledTable() {
        mTable = new TableRecipeList(RuntimeEnvironment.getApplication());
        List<RecipeListInfo> recipes = new ArrayList<>();
        for (String category : CATEGORIES) {
            recipes.add(recipe(category + " one", category));
            recipes.add(recipe(category + " two", category));
        }
        mTable.insertRequestDetails(recipes);
        // The table is filled before the activity is set up, so each page has rows to show when it
        // is created.
        mHome = Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void showsSevenCategoryPagesEachWithOnlyItsRecipes() {
        PagerAdapter pages = ((ViewPager) mHome.findViewById(R.id.pager)).getAdapter();
        assertEquals(7, pages.getCount());
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], pages.getPageTitle(i));
            // The cards must appear in insertion order, "one" before "two", and must include no
            // recipe from another category.
            assertEquals(Arrays.asList(CATEGORIES[i] + " one", CATEGORIES[i] + " two"),
                    Phone.cardTitles(Phone.page(mHome, i)));
        }
    }

    @Test
    public void pullToRefreshShowsARecipeAddedSinceThePageOpened() {
        for (int i = 0; i < CATEGORIES.length; i++) {
            // The page is opened before the insert, so the new recipe can reach its cards only
            // through the refresh.
            Fragment page = Phone.page(mHome, i);
            mTable.insertRequestDetails(Collections.singletonList(recipe(CATEGORIES[i] + " new", CATEGORIES[i])));
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.simpleSwipeRefreshLayout);
            // The gesture is skipped. The test calls the listener that SwipeRefreshLayout keeps in
            // its private mListener field, read by reflection, so the test depends on that field's
            // name in the support library.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            // The category is passed as the assertion message, so a failure names the page that
            // did not refresh.
            assertEquals(CATEGORIES[i], Arrays.asList(CATEGORIES[i] + " one", CATEGORIES[i] + " two",
                    CATEGORIES[i] + " new"), Phone.cardTitles(page));
        }
    }

    @Test
    public void tappingACardOpensItsRecipeInVideoPlay() {
        // Page 4 is "Non Veg", and card 1 is its second row, "Non Veg two".
        View card = Phone.cards(Phone.page(mHome, 4)).get(1).itemView;
        assertNotNull(((ImageView) card.findViewById(R.id.iconId)).getColorFilter());
        // The click goes to the linerVire view inside the card, because that view carries the
        // listener that opens the recipe.
        card.findViewById(R.id.linerVire).performClick();

        ShadowActivity home = shadowOf(mHome);
        Intent opened = home.getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), opened.getComponent().getClassName());
        assertEquals("Non Veg two", opened.getStringExtra("ReceipTitle"));
        assertEquals("How to cook Non Veg two", opened.getStringExtra("ReceipDesc"));
        assertEquals("http://127.0.0.1/Non Veg two.mp4", opened.getStringExtra("ReceipVideo"));
        // The start must be paired with the slide_from_right and slide_to_left transition.
        assertEquals(R.anim.slide_from_right, home.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_left, home.getPendingTransitionExitAnimationResourceId());

        // VideoPlay is built from the captured intent, so the same three extras are read back
        // through its own onCreate.
        VideoPlay play = Robolectric.buildActivity(VideoPlay.class, opened).setup().get();
        assertEquals("Non Veg two", ((TextView) play.findViewById(R.id.txtReceipTitle)).getText().toString());
        assertEquals("How to cook Non Veg two", ((TextView) play.findViewById(R.id.txtReceipDesc)).getText().toString());
        assertEquals("http://127.0.0.1/Non Veg two.mp4",
                shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString());
    }
}
