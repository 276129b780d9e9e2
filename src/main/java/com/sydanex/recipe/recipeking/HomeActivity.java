/*
 * Sets up the home screen's swiping pager. onCreate inflates the layout, finds the ViewPager and
 * gives it an adapter. The adapter takes its page count and titles from the category_titles string
 * array, and it takes each page's fragment from a fixed switch on position. Titles and fragments
 * are paired only by position, so reordering either the array or the switch changes which list
 * appears under which title.
 */
package com.sydanex.recipe.recipeking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sydanex.recipe.recipeking.FragmentPack.BreakFastFragment;
import com.sydanex.recipe.recipeking.FragmentPack.NonVegFragment;
import com.sydanex.recipe.recipeking.FragmentPack.PunjabiFragment;
import com.sydanex.recipe.recipeking.FragmentPack.SnackFragment;
import com.sydanex.recipe.recipeking.FragmentPack.TodaySpecialFragment;
import com.sydanex.recipe.recipeking.FragmentPack.TopReciepFragment;
import com.sydanex.recipe.recipeking.FragmentPack.VegFragment;

/**
 * The launcher: one page for each recipe category, titled with the category it lists. A
 * notification's tap opens it with the extra "GCM" = "1".
 */
public class HomeActivity extends FragmentActivity {
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mViewPager = findViewById(R.id.pager);
        // The adapter reads getResources() while it is built, so it is created here, once the
        // activity exists. FragmentPagerAdapter keeps each page's fragment in the support
        // FragmentManager and calls getItem only for a position it has not created yet.
        mViewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Pages in the order of the category_titles array.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {
        private final String[] mTitles = getResources().getStringArray(R.array.category_titles);

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 each get their own fragment. Every position from 6 up gets a
            // SnackFragment, including any entry added later to the title array.
            switch (position) {
                case 0:
                    return new TodaySpecialFragment();
                case 1:
                    return new TopReciepFragment();
                case 2:
                    return new BreakFastFragment();
                case 3:
                    return new VegFragment();
                case 4:
                    return new NonVegFragment();
                case 5:
                    return new PunjabiFragment();
                default:
                    return new SnackFragment();
            }
        }

        @Override
        public int getCount() {
            // The page count follows the array, not the switch, so the two must be kept the same
            // length by hand.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
