/*
 * Shows the stored favourite image paths in a three-column grid and opens a slideshow when one is
 * tapped. onCreateView binds the views, applies the saved theme, sets up the grid and loads paths
 * from DatabaseHelper.getAllFavourite. onResume loads them again, so changes made on other screens
 * appear on return. When the table is empty the grid is hidden and a no-records message shows
 * instead.
 */
package com.garrilia.photogellerry.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.adapter.FavouriteImageAdapter;
import com.garrilia.photogellerry.baseclass.BaseFragment;
import com.garrilia.photogellerry.database.DatabaseHelper;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.ArrayList;

public class FavouriteFragment extends BaseFragment{
    @BindView(R.id.rvFolder)
    RecyclerView rvFolder;
    @BindView(R.id.tvNoRecords)
    DTextView tvNoRecords;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    private Unbinder unbinder;
    private Context context;
    private FavouriteImageAdapter imageAdapter;
    private GridLayoutManager layoutManager;
    private DatabaseHelper databaseHelper;
    /**
     * Holds the latest result of getAllFavourite and is replaced on each load.
     */
    private ArrayList<String> favouriteList;
    @BindView(R.id.llNoRecords)
    LinearLayout llNoRecords;
    @BindView(R.id.llData)
    LinearLayout llData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        context = getContext();
        // Must run before setLayout and initRecyclerView, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        databaseHelper = new DatabaseHelper(context);
        String theme = pref.getString("theme");
        setLayout(theme);
        initRecyclerView();
        favouriteImageFolder();
        return view;
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(context, 3);
        rvFolder.setLayoutManager(layoutManager);
        imageAdapter = new FavouriteImageAdapter(context,listener);
        rvFolder.setAdapter(imageAdapter);
    }
    /**
     * Passes the tapped position and the adapter's full current path list to
     * FavouriteImageFragment, shown through show with the tag "slideshow", so it can open at that
     * image.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putStringArrayList("data",imageAdapter.getAll());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            FavouriteImageFragment prev = FavouriteImageFragment.newInstance();
            prev.setArguments(args);
            prev.show(ft, "slideshow");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid, then reloads from the database so favourites changed while this
        // screen was hidden are picked up.
        imageAdapter.notifyDataSetChanged();
        favouriteImageFolder();
    }

    /**
     * Any theme other than "White", compared ignoring case, gets the dark scheme.
     */
    private void setLayout(String color) {
        int white = getResources().getColor(R.color.white);
        int darkGray = getResources().getColor(R.color.darkColor);
        if (color.equalsIgnoreCase("White")){
            llMain.setBackgroundColor(white);
            llNoRecords.setBackgroundColor(white);
            tvNoRecords.setTextColor(darkGray);
        }else {
            llMain.setBackgroundColor(darkGray);
            llNoRecords.setBackgroundColor(darkGray);
            tvNoRecords.setTextColor(white);
        }
    }

    private void favouriteImageFolder() {
        favouriteList = databaseHelper.getAllFavourite();
        // Only a non-empty list reaches the adapter. On an empty list the adapter keeps whatever
        // it held and its container is hidden instead.
        if (favouriteList.size() > 0){
            llData.setVisibility(View.VISIBLE);
            llNoRecords.setVisibility(View.GONE);
            imageAdapter.addAll(favouriteList);
        }else{
            llData.setVisibility(View.GONE);
            llNoRecords.setVisibility(View.VISIBLE);
            tvNoRecords.setText("No favourite images..");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings taken in onCreateView.
        unbinder.unbind();
    }
}
