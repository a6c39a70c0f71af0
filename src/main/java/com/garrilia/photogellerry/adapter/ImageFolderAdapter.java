/*
 * Shows one cell per image folder, with the folder's name and a thumbnail of its first image path,
 * and passes the tapped cell's position to a listener. The owner supplies folders through addAll,
 * which replaces the list and redraws every cell. The position the listener receives indexes the
 * list last given to addAll.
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
import com.garrilia.photogellerry.model.ModelImageFolder;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.ArrayList;

/**
 * The folder strip: each cell shows a folder's first image and its name. A tap reports the
 * folder's position.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener listener;
    /**
     * The adapter's own copy; addAll clears and refills it rather than keeping the caller's list.
     */
    private ArrayList<ModelImageFolder> folderList = new ArrayList<>();

    public ImageFolderAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole content with list.
     */
    public void addAll(ArrayList<ModelImageFolder> list) {
        folderList.clear();
        folderList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelImageFolder folder = folderList.get(position);
        holder.tvFolder.setText(folder.getStrFolder());
        // Assumes each folder holds at least one image path; the first path stands for the whole
        // folder.
        Glide.with(context).load(folder.getImagePath().get(0)).centerCrop().into(holder.ivFolder);
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFolder;
        DTextView tvFolder;

        ViewHolder(View itemView) {
            super(itemView);
            ivFolder = itemView.findViewById(R.id.ivFolder);
            tvFolder = itemView.findViewById(R.id.tvFolder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when tapped, since the holder is reused for other folders; it is -1
                    // while no position is bound.
                    listener.itemClicked(getAdapterPosition());
                }
            });
        }
    }
}
