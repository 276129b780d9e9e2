/*
 * Shows the recipes stored under the "Breakfast" category as a vertical list of cards.
 * onCreateView inflates the layout and calls init, which reads the rows once through
 * TableRecipeList and hands them to the inner adapter. A swipe on the refresh layout repeats the
 * read and swaps in a new adapter. Each card shows the title and an image that Picasso loads from
 * a fixed base address plus the stored image name. Tapping a card opens VideoPlay with the
 * recipe's title, description and video as extras. The adapter writes the image and click values
 * into the fragment's string fields and uses them only during one bind or click.
 */
package com.sydanex.recipe.recipeking.FragmentPack;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanex.recipe.recipeking.DB.TableRecipeList;
import com.sydanex.recipe.recipeking.Methods.RecipeListInfo;
import com.sydanex.recipe.recipeking.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BreakFastFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * The list shown by the current adapter. A refresh replaces it, and the new adapter gets the
     * new list.
     */
    private ArrayList<RecipeListInfo> mRecipeList;
    private TableRecipeList mTableRecipe;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    private int i;
    private String mImageUrl;
    private String mReceipImage;
    private String mReceipTitle;
    private String mReceipDesc;
    private String mReceipVideo;
    private CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        init();

        return rootView;
    }

    private void init() {
        // rootView has to be inflated before init runs, because every view lookup goes through it.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        mTableRecipe = new TableRecipeList(getActivity());
        // When no row has this exact category text, the list is empty and no cards are shown.
        mRecipeList = mTableRecipe.getCategoryListRecipe("Breakfast");
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so it can skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner stops at once. The list is read again and handed to a new
                        // adapter, so rows added since init show.
                        swipeRefreshLayout.setRefreshing(false);
                        mTableRecipe = new TableRecipeList(getActivity());
                        mRecipeList = mTableRecipe.getCategoryListRecipe("Breakfast");
                        mAdapter = new RecipeAdapter(mRecipeList);
                        recyclerView.setAdapter(mAdapter);
                    }
                }
        );
        // The first adapter is set after the refresh listener. It shows the rows from this first
        // read until the user swipes to refresh.
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Binds RecipeListInfo items to card_view rows. It keeps the list reference it is given, so
     * add and remove change that same list.
     */
    private class RecipeAdapter
            extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> implements View.OnClickListener {

        List<RecipeListInfo> mDataset;
        private View v;
        Context context;

        public RecipeAdapter(List<RecipeListInfo> myDataset) {
            mDataset = myDataset;
        }

        /**
         * Changes the list and reports the one inserted row, so only that row animates in.
         * position must be from 0 to the list size.
         */
        public void add(int position, RecipeListInfo item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Rows after the removed one move up by one, so their bound positions are refreshed. For
         * example, with 5 items, removing index 1 leaves 4 and rebinds 4 − 1 = 3 rows, indexes 1
         * to 3.
         */
        public void remove(int position) {
            mDataset.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataset.size() - position);
        }

        @Override
        public RecipeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The card is inflated without being attached; RecyclerView adds it to the list
            // itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view, parent, false);
            return new ViewHolder(v);
        }

        @Override
        @TargetApi(23)
        public void onBindViewHolder(RecipeAdapter.ViewHolder holder, final int position) {
            try {
                // The title, the filter and the image request run in this order inside one try. An
                // error in one step skips the steps after it, and the error is only printed.
                holder.txtReceipName.setText(mDataset.get(position).getReceipeTitle());
                mReceipImage = mDataset.get(position).getReceipeImage();
                // The stored image name is appended directly after the base path's final slash.
                mImageUrl = "http://recipes.example/RecipeKingImages/" + mReceipImage;
                // The filter stays on the ImageView, so it also applies to the picture that
                // Picasso sets later.
                holder.imgReceip.setColorFilter(0x58000000);
                // Picasso loads the image in the background into this view. A new request for the
                // same view replaces the earlier one when a card is recycled.
                Picasso.with(getActivity()).load(mImageUrl).into(holder.imgReceip);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A new listener is set on every bind and replaces the one left from the card's
            // previous item. It reads the item at the position captured when the card was bound.
            holder.linerVire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReceipTitle = mDataset.get(position).getReceipeTitle();
                    mReceipDesc = mDataset.get(position).getReceipeDesc();
                    mReceipVideo = mDataset.get(position).getReceipeVideo();
                    // The receiving activity has to read these extras by the same three keys.
                    Intent i = new Intent(getActivity(), VideoPlay.class);
                    i.putExtra("ReceipTitle", mReceipTitle);
                    i.putExtra("ReceipDesc", mReceipDesc);
                    i.putExtra("ReceipVideo", mReceipVideo);
                    startActivity(i);
                    // Called right after startActivity so that the slide animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });


        }

        /**
         * Required by View.OnClickListener. Taps are handled by the listener set in
         * onBindViewHolder.
         */
        @Override
        public void onClick(View view) {

        }

        @Override
        public int getItemCount() {
            // The row count follows the list held by this adapter, which came from the read that
            // created it.
            return mDataset.size();
        }

        /**
         * Looks up the title, the image and the tap target once for each inflated card, so later
         * binds reuse them without calling findViewById again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView txtReceipName;
            private final ImageView imgReceip;
            private final LinearLayout linerVire;
            private View v;
            Context context;

            public ViewHolder(View itemView) {
                super(itemView);
                txtReceipName = itemView.findViewById(R.id.txtReceipName);
                imgReceip = itemView.findViewById(R.id.iconId);
                linerVire = itemView.findViewById(R.id.linerVire);

            }


            @Override
            public void onClick(View view) {
            }
        }
    }


}
