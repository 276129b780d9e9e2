/*
 * Fills a RecyclerView with the recipes that TableRecipeList returns for the key "Pure Veg" and
 * starts VideoPlay with the tapped recipe's title, description and video. onCreateView inflates
 * the layout and calls init, which loads the list, registers the refresh listener, sets up the
 * RecyclerView and attaches a RecipeAdapter. A swipe-down refresh builds a new TableRecipeList and
 * a new adapter and puts it in place of the old one. The adapter calls getActivity() and writes
 * the fragment's string fields, so it only works while the fragment is attached.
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

public class VegFragment extends Fragment {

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
        // init finds all its views through rootView, so it has to come after that assignment.
        init();
        return rootView;
    }
    private void init() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);


        // The list is read synchronously, before the listener or any adapter is set up.
        mTableRecipe = new TableRecipeList(getActivity());
        mRecipeList = mTableRecipe.getCategoryListRecipe("Pure Veg");
        // Registering the listener before the adapter is attached is harmless, because a refresh
        // fires only on a later user swipe.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancle the Visual indication of a refresh
                swipeRefreshLayout.setRefreshing(false);

                // Reads mRecipeList again and hands it to a new adapter.
                mTableRecipe = new TableRecipeList(getActivity());
                mRecipeList = mTableRecipe.getCategoryListRecipe("Pure Veg");
                mAdapter = new RecipeAdapter(mRecipeList);
                recyclerView.setAdapter(mAdapter);
            }
        });
        // Declares that adapter changes do not resize the RecyclerView, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the very list object held in mRecipeList, so add() changes both.
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Silences compiler deprecation warnings within the adapter class only.
     */
    @SuppressWarnings("deprecation")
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
         * Finds the title, image and tappable layout once per inflated card, and binding reuses
         * them.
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
         * mDataset grows before notifyItemInserted so the RecyclerView reads the new count;
         * position must be in 0..size, or List.add throws IndexOutOfBoundsException.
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
            // parent supplies the card's layout params; attachToRoot is false because RecyclerView
            // attaches rows itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Affects lint only, silencing API-level warnings for this method.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // An exception while setting the title or image is printed, and binding continues to
            // the click listener.
            try {
                holder.txtReceipName.setText(mDataset.get(position).getReceipeTitle());

                // The image name is appended to a fixed base to make the URL; both fields belong
                // to the fragment and are overwritten on every bind.
                mReceipImage = mDataset.get(position).getReceipeImage();
                mImageUrl="http://images.example/RecipeKingImages/"+mReceipImage;
                // The color filter is set on the view, so it also applies to the image Picasso
                // sets later.
                holder.imgReceip.setColorFilter(0x58000000);
                // Picasso fetches asynchronously and sets the image once it has loaded.
                Picasso.with(getActivity())
                        .load(mImageUrl)
                        .into(holder.imgReceip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // position is fixed at bind time; a tap reads the row found at that index in mDataset
            // at the moment of the tap.
            holder.linerVire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReceipTitle = mDataset.get(position).getReceipeTitle();
                    mReceipDesc = mDataset.get(position).getReceipeDesc();
                    mReceipVideo = mDataset.get(position).getReceipeVideo();
                    // Sends title, description and video under "ReceipTitle", "ReceipDesc" and
                    // "ReceipVideo"; the receiver must use these keys.
                    Intent i = new Intent(getActivity(), VideoPlay.class);
                    i.putExtra("ReceipTitle", mReceipTitle);
                    i.putExtra("ReceipDesc", mReceipDesc);
                    i.putExtra("ReceipVideo", mReceipVideo);
                    startActivity(i);
                    // Must follow startActivity at once so the slide animations take effect for
                    // this launch.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Computed from mDataset on every call, so rows added through add() are counted.
            return mDataset.size();
        }
    }
}
