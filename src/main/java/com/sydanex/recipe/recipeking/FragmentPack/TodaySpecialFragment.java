/*
 * Lists the recipes that TableRecipeList returns for the key "Today Special" as cards in a
 * RecyclerView, and opens VideoPlay with the tapped recipe's title, description and video.
 * onCreateView inflates the layout and calls init, which finds the views, loads the list and
 * attaches a RecipeAdapter. A swipe-down refresh calls reloadRecipes, which repeats the same load
 * and attaches a new adapter in place of the old one. The adapter uses the outer fragment's
 * getActivity() and string fields, so binding and clicks need the fragment to be attached.
 */
package com.sydanex.recipe.recipeking.FragmentPack;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

public class TodaySpecialFragment extends Fragment {
    private String mReceipTitle, mReceipDesc, mReceipVideo, mImageUrl, mReceipImage;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private TableRecipeList mTableRecipe;
    private  ArrayList<RecipeListInfo> mRecipeList;
    private View rootView;
    private int i;
    private CardView cardView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A public no-argument constructor lets Android recreate the fragment by reflection, for
     * example after a configuration change.
     */
    public TodaySpecialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        // init needs rootView to be set first, since all of its lookups go through it.
        init();


        return rootView;
    }
    private void init() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);

        // Declares that adapter changes leave the RecyclerView's own size unchanged, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // This first load does the same work as reloadRecipes, so the two must stay in step if the
        // key or the adapter changes.
        mTableRecipe = new TableRecipeList(getActivity());
        mRecipeList = mTableRecipe.getCategoryListRecipe("Today Special");
        // The adapter keeps the same list object as mRecipeList, so add() on it also changes that
        // field's list.
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);
        // The listener is set after the first adapter, so a refresh always replaces an adapter
        // that already exists.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancle the Visual indication of a refresh
                swipeRefreshLayout.setRefreshing(false);
                // reloadRecipes() reads the list again and hands it to a new adapter.
                reloadRecipes();
            }
        });



    }
    /**
     * Reloads the "Today Special" rows with a fresh TableRecipeList and shows them.
     */
    private void reloadRecipes() {
        mTableRecipe = new TableRecipeList(getActivity());
        mRecipeList = mTableRecipe.getCategoryListRecipe("Today Special");
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);

    }
    /**
     * Turns each RecipeListInfo in mDataset into one card_view row and starts VideoPlay when that
     * row's linerVire is tapped.
     */
    private class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> implements View.OnClickListener {
        private View v;
        Context context;
        List<RecipeListInfo> mDataset;


        public RecipeAdapter(List<RecipeListInfo> mapData) {
            mDataset = mapData;
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Finds the title, image and tappable layout once when a card is inflated; binding reuses
         * these references.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView txtReceipName;
            private final ImageView imgReceip;
            private final LinearLayout linerVire;

            public ViewHolder(final View v) {
                super(v);
                txtReceipName = v.findViewById(R.id.txtReceipName);
                imgReceip  = v.findViewById(R.id.iconId);
                linerVire=v.findViewById(R.id.linerVire);

            }

            @Override
            public void onClick(View v) {

            }
        }

        /**
         * mDataset is changed before notifyItemInserted so the RecyclerView reads the new count;
         * an index outside 0..size makes List.add throw IndexOutOfBoundsException.
         */
        public void add(int position, RecipeListInfo catList) {
            mDataset.add(position, catList);
            notifyItemInserted(position);
        }

        public void remove(int position) {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataset.size());
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the card its layout params while
            // leaving attachment to RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Affects lint only, silencing API-level warnings for this method; it adds nothing at run
         * time.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Any exception while setting the title or image is printed, and the method still goes
            // on to attach the click listener.
            try {
                holder.txtReceipName.setText(mDataset.get(position).getReceipeTitle());
                // The image name is joined to a fixed base to form the URL; both fields are shared
                // by the fragment and overwritten on every bind.
                mReceipImage = mDataset.get(position).getReceipeImage();
                mImageUrl="http://images.example/RecipeKingImages/"+mReceipImage;
                // A color filter on the ImageView also covers any drawable set later, including
                // the one Picasso loads.
                holder.imgReceip.setColorFilter(0x58000000);
                // The request runs asynchronously; the image appears after this method has
                // returned.
                Picasso.with(getActivity())
                        .load(mImageUrl)
                        .into(holder.imgReceip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // position is captured at bind time, so a tap reads whichever RecipeListInfo is at
            // that index in mDataset when it happens.
            holder.linerVire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReceipTitle = mDataset.get(position).getReceipeTitle();
                    mReceipDesc = mDataset.get(position).getReceipeDesc();
                    mReceipVideo = mDataset.get(position).getReceipeVideo();
                    // The three extras go out under "ReceipTitle", "ReceipDesc" and "ReceipVideo";
                    // the receiving side must use the same keys.
                    Intent i = new Intent(getActivity(), VideoPlay.class);
                    i.putExtra("ReceipTitle", mReceipTitle);
                    i.putExtra("ReceipDesc", mReceipDesc);
                    i.putExtra("ReceipVideo", mReceipVideo);
                    startActivity(i);
                    // Must follow startActivity directly for the slide animations to apply to this
                    // launch.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from mDataset each time it is asked for, so it reflects items
            // added through add().
            return mDataset.size();
        }
    }
}
