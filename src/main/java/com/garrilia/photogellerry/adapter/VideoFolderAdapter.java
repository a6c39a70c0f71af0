/*
 * Shows one cell per video folder, with the folder name, a video count and a Glide thumbnail of
 * the first video, and reports the tapped folder's position to a listener. addAll swaps in a new
 * folder list and redraws every cell. The tapped position indexes the list last passed to addAll.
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
import com.garrilia.photogellerry.model.ModelVideoFolder;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.ArrayList;

/**
 * The video folder grid: each cell shows a frame of the folder's first video, the folder name and
 * how many videos it holds. A tap reports the folder's position.
 */
public class VideoFolderAdapter extends RecyclerView.Adapter<VideoFolderAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener listener;
    /**
     * Filled only through addAll, which copies the caller's list in.
     */
    private ArrayList<ModelVideoFolder> folderList = new ArrayList<>();

    public VideoFolderAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole content with list.
     */
    public void addAll(ArrayList<ModelVideoFolder> list) {
        folderList.clear();
        folderList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelVideoFolder folder = folderList.get(position);
        // The same size drives the label: 1 gives "1 video" and 5 gives "5 videos".
        int count = folder.getVideoPath().size();
        holder.tvVideoFolderName.setText(folder.getStrFolder());
        holder.tvVideoCount.setText(count + (count == 1 ? " video" : " videos"));
        // Needs a non-empty path list; the first path is the one drawn.
        Glide.with(context).load(folder.getVideoPath().get(0)).centerCrop().into(holder.ivVideoFolder);
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoFolder;
        DTextView tvVideoFolderName;
        DTextView tvVideoCount;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoFolder = itemView.findViewById(R.id.ivVideoFolder);
            tvVideoFolderName = itemView.findViewById(R.id.tvVideoFolderName);
            tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, since holders are reused; it is -1 when the holder is not
                    // bound to a position.
                    listener.itemClicked(getAdapterPosition());
                }
            });
        }
    }
}
