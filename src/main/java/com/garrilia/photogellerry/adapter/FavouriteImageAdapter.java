/*
 * Shows image paths as a grid of centre-cropped thumbnails loaded by Glide, and reports taps to a
 * listener by position. The owner fills the grid through addAll, which swaps the whole list and
 * redraws every cell, and reads it back through getAll. A tapped position indexes the list that
 * getAll returns, as long as no addAll came in between.
 */
package com.garrilia.photogellerry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;

import java.util.ArrayList;

/**
 * The favourites grid. A tap reports the position.
 */
public class FavouriteImageAdapter extends RecyclerView.Adapter<FavouriteImageAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener listener;
    /**
     * Owned by the adapter: addAll copies into it instead of keeping the caller's list, so later
     * changes to that list do not reach the grid.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public FavouriteImageAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole content with list.
     */
    public void addAll(ArrayList<String> list) {
        imageList.clear();
        imageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The paths shown, in grid order. A copy, so the viewer that receives it cannot change the grid.
     */
    public ArrayList<String> getAll() {
        return new ArrayList<>(imageList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide ties the request to the target view, so when a holder is rebound, the load of its
        // old path is replaced by the new one.
        Glide.with(context).load(imageList.get(position)).centerCrop().into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // May be -1 (NO_POSITION) if the cell is tapped while the list is being
                    // replaced; it is passed on unchecked.
                    listener.itemClicked(getAdapterPosition());
                }
            });
        }
    }
}
