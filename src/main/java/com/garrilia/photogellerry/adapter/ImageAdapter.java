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
 * The image grid of one folder. A tap reports the position; a long press selects or unselects
 * the image, and a selected image is covered by a tinted overlay.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Static, so the selection is shared by every ImageAdapter. ImageFragment clears both fields.
     */
    public static ArrayList<String> selectedImageList = new ArrayList<>();
    public static int selectedPosition = -1;
    private Context context;
    private ItemClickListener listener;
    private ArrayList<String> imageList = new ArrayList<>();

    public ImageAdapter(Context context, ItemClickListener listener) {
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

    public boolean isSelected() {
        return !selectedImageList.isEmpty();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = imageList.get(position);
        Glide.with(context).load(path).centerCrop().into(holder.ivImage);
        holder.vSelected.setVisibility(selectedImageList.contains(path) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        View vSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            vSelected = itemView.findViewById(R.id.vSelected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked(getAdapterPosition());
                }
            });
            // A long press adds the path to the selection, or removes it when already selected.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    String path = imageList.get(position);
                    if (selectedImageList.contains(path)) {
                        selectedImageList.remove(path);
                    } else {
                        selectedImageList.add(path);
                    }
                    selectedPosition = position;
                    notifyItemChanged(position);
                    return true;
                }
            });
        }
    }
}
