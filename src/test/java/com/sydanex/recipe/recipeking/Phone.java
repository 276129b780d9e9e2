package com.sydanex.recipe.recipeking;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start do as the phone: run the main looper while replies arrive, turn
 * HomeActivity's pages and read the cards that a page shows.
 */
public final class Phone {

    private Phone() {
    }

    // Runs the main looper until done holds, for ten seconds at most.
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Deadline of ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Gives background threads, such as network replies, time to post before the next
            // idle.
            Thread.sleep(20);
        }
        // Checked once more after the deadline, so a condition met at the last moment still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    // Shows the page at position and gives its fragment.
    public static Fragment page(HomeActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // No smooth scroll, so the page is created at once. The idle then runs its posted work.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the adapter has not created this page.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    // Binds a card for each row of the page's list.
    public static List<RecyclerView.ViewHolder> cards(Fragment page) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // New holders are created and bound for every row, so rows off screen are read too.
            RecyclerView.ViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            cards.add(card);
        }
        return cards;
    }

    public static List<String> cardTitles(Fragment page) {
        List<String> titles = new ArrayList<>();
        for (RecyclerView.ViewHolder card : cards(page)) {
            titles.add(((TextView) card.itemView.findViewById(R.id.txtReceipName)).getText().toString());
        }
        return titles;
    }
}
