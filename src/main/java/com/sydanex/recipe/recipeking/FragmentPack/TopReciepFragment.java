/*
 * Shows the recipes that TableRecipeList returns for the key "Top Recipe" in a RecyclerView of
 * cards, and starts VideoPlay for the tapped one. onCreateView inflates the layout and calls init,
 * which finds the views, sets the layout, loads the list, attaches a RecipeAdapter and then
 * registers a refresh listener. On refresh the listener builds a new TableRecipeList and a new
 * adapter and swaps it in, leaving the old adapter untouched. The adapter writes the fragment's
 * string fields and calls getActivity(), so it depends on the fragment being attached.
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

public class TopReciepFragment extends Fragment{

    private String mReceipTitle, mReceipDesc, mReceipVideo, mImageUrl, mReceipImage;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private TableRecipeList mTableRecipe;
    private  ArrayList<RecipeListInfo> mRecipeList;
    private View rootView;
    private int i;
    private CardView cardView;
    private SwipeRefreshLayout  swipeRefreshLayout;
/**
 * Android needs a public no-argument constructor to recreate the fragment by reflection.
 */
public TopReciepFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the returned view to container
         // itself.
         rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Runs after rootView is assigned, since init finds every view through it.
        init();
        return rootView;
    }
    private void init() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        // Lets RecyclerView skip a full relayout when items change, because its own size is
        // declared independent of the adapter.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTableRecipe = new TableRecipeList(getActivity());
        // The list is loaded synchronously on the thread that runs onCreateView.
        mRecipeList = mTableRecipe.getCategoryListRecipe("Top Recipe");
        // The adapter shares this list object rather than a copy, so add() also changes
        // mRecipeList.
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);
        // Registered after the first adapter is attached, so every refresh replaces an existing
        // adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancle the Visual indication of a refresh
                swipeRefreshLayout.setRefreshing(false);

                // mRecipeList is read again and handed to a new adapter.
                mTableRecipe = new TableRecipeList(getActivity());
                mRecipeList = mTableRecipe.getCategoryListRecipe("Top Recipe");
                mAdapter = new RecipeAdapter(mRecipeList);
                recyclerView.setAdapter(mAdapter);
            }
        });


    }
    private void Receip() {

    }
    /**
     * Maps each RecipeListInfo in mDataset to one card_view row; it reuses the fragment's string
     * fields as scratch space while binding and on clicks.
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
         * Caches the three child views of a card so that binding skips the lookup.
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
         * The list is changed first so that the RecyclerView sees the new size on
         * notifyItemInserted; an index outside 0..size makes List.add throw
         * IndexOutOfBoundsException.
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
            // Giving parent with attachToRoot false applies the card's layout params and leaves
            // attachment to RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Only silences lint's API-level checks; it has no effect at run time.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A failure while setting the title or image is printed, and binding still reaches the
            // listener setup below.
            try {
                holder.txtReceipName.setText(mDataset.get(position).getReceipeTitle());

                // mReceipImage and mImageUrl are fragment-wide and overwritten on every bind, so
                // after binding they hold the last row's values.
                mReceipImage = mDataset.get(position).getReceipeImage();
                mImageUrl="http://images.example/RecipeKingImages/"+mReceipImage;
                // The filter belongs to the ImageView, so it also covers the drawable that Picasso
                // sets later.
                holder.imgReceip.setColorFilter(0x58000000);
                // Loading runs asynchronously, so the image can appear after this bind has
                // returned.
                Picasso.with(getActivity())
                        .load(mImageUrl)
                        .into(holder.imgReceip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the position captured at bind time; the row read from mDataset is whichever
            // sits at that index when the tap happens.
            holder.linerVire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReceipTitle = mDataset.get(position).getReceipeTitle();
                    mReceipDesc = mDataset.get(position).getReceipeDesc();
                    mReceipVideo = mDataset.get(position).getReceipeVideo();
                    // The extras keys "ReceipTitle", "ReceipDesc" and "ReceipVideo" form the
                    // contract with the activity being started.
                    Intent i = new Intent(getActivity(), VideoPlay.class);
                    i.putExtra("ReceipTitle", mReceipTitle);
                    i.putExtra("ReceipDesc", mReceipDesc);
                    i.putExtra("ReceipVideo", mReceipVideo);
                    startActivity(i);
                    // Called straight after startActivity so the slide animations replace the
                    // default transition.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read from mDataset on each call, so the count includes rows added through add().
            return mDataset.size();
        }
    }








}
