/*
 * Shows the recipes that TableRecipeList returns for the key "Snack" as a vertical list of cards,
 * and opens VideoPlay for a tapped card. onCreateView inflates the layout and calls init, which
 * finds the RecyclerView and SwipeRefreshLayout, reads the list and attaches a RecipeAdapter to
 * it. A swipe-down refresh does not update the old adapter; it builds a new TableRecipeList and a
 * new adapter. The adapter calls getActivity() and writes the fragment's string fields, so binding
 * and clicks need the fragment to be attached.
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

public class SnackFragment extends Fragment {

    private String mReceipTitle, mReceipDesc, mReceipVideo, mImageUrl, mReceipImage;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private TableRecipeList mTableRecipe;
    private  ArrayList<RecipeListInfo> mRecipeList;
    private View rootView;
    private int i;
    private CardView cardView;
    private SwipeRefreshLayout  swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // init must run after rootView is set, because every view lookup in it searches rootView.
        init();
        return rootView;
    }
    private void init() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);



        // The list is read synchronously here, on the thread that runs onCreateView, before any
        // adapter exists.
        mTableRecipe = new TableRecipeList(getActivity());
        mRecipeList = mTableRecipe.getCategoryListRecipe("Snack");

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancle the Visual indication of a refresh
                swipeRefreshLayout.setRefreshing(false);

                // Re-reads the category into mRecipeList and hands it to a new adapter.
                mTableRecipe = new TableRecipeList(getActivity());
                mRecipeList = mTableRecipe.getCategoryListRecipe("Snack");
                mAdapter = new RecipeAdapter(mRecipeList);
                recyclerView.setAdapter(mAdapter);
            }
        });


        // The first adapter holds the same list object as mRecipeList, so add() changes both at
        // once.
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Binds each RecipeListInfo in mDataset to one card_view row; the fragment's string fields
     * serve as scratch space for every bind and click.
     */
    private class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder>  implements View.OnClickListener {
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
         * Looks up the three child views once per inflated card, so later binds reuse them without
         * calling findViewById again.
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
         * The list is changed before notifyItemInserted so the RecyclerView sees the new size when
         * it asks; position must lie in 0..size, or List.add throws IndexOutOfBoundsException.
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
        public RecipeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the card's layout params are read.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Only quiets lint's API-level checks for this method; it adds no check at run time.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // An exception while setting the title or image is printed, and binding goes on to set
            // the click listener below.
            try {
                holder.txtReceipName.setText(mDataset.get(position).getReceipeTitle());

                // mReceipImage and mImageUrl are fragment fields overwritten on every bind, so
                // they hold only the most recently bound row.
                mReceipImage = mDataset.get(position).getReceipeImage();
                mImageUrl="http://images.example/RecipeKingImages/"+mReceipImage;
                // The filter is set on the ImageView, not on a drawable, so it also applies to the
                // image Picasso sets later.
                holder.imgReceip.setColorFilter(0x58000000);
                // Picasso loads the image asynchronously and sets it into the view when it
                // arrives; onBindViewHolder returns before then.
                Picasso.with(getActivity())
                        .load(mImageUrl)
                        .into(holder.imgReceip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener keeps the position from bind time and reads mDataset at that index only
            // when the row is tapped.
            holder.linerVire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                mReceipTitle = mDataset.get(position).getReceipeTitle();
                mReceipDesc = mDataset.get(position).getReceipeDesc();
                mReceipVideo = mDataset.get(position).getReceipeVideo();
                // Title, description and video are sent under the keys "ReceipTitle", "ReceipDesc"
                // and "ReceipVideo"; any reader must use the same strings.
                Intent i = new Intent(getActivity(), VideoPlay.class);
                i.putExtra("ReceipTitle", mReceipTitle);
                i.putExtra("ReceipDesc", mReceipDesc);
                i.putExtra("ReceipVideo", mReceipVideo);
                startActivity(i);
                // Has to come right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from mDataset, so it follows any change made through add().
            return mDataset.size();
        }
    }
}
