/*
 * Lists the labels of a string-array resource as tappable rows and passes the tapped row's
 * position to a listener. The array is read once in the constructor, so the row count and texts
 * stay fixed for the adapter's life. Each view holder wires its click handler once, when it is
 * created, and binding only sets the text.
 */
package com.garrilia.photogellerry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.widgets.DTextView;

/**
 * One row per label of R.array.animationArray, in the array's order, so a tapped position indexes
 * the callers' own copy of the array.
 */
public class AnimationLinesAdapter extends RecyclerView.Adapter<AnimationLinesAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener listener;
    private String[] animationLines;

    public AnimationLinesAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Loaded once; getItemCount and onBindViewHolder both index this same array, so position n
        // shows animationLines[n].
        animationLines = context.getResources().getStringArray(R.array.animationArray);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_animation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAnimation.setText(animationLines[position]);
    }

    @Override
    public int getItemCount() {
        return animationLines.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        DTextView tvAnimation;

        ViewHolder(View itemView) {
            super(itemView);
            tvAnimation = itemView.findViewById(R.id.tvAnimation);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not when the holder is made, because a
                    // recycled holder shows other rows. It can be -1 (NO_POSITION) while the data
                    // is changing, and the listener receives that value unchecked.
                    listener.itemClicked(getAdapterPosition());
                }
            });
        }
    }
}
