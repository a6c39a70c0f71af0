/*
 * Supplies a GridView with one cell per video path, showing the file name and a Glide thumbnail,
 * and starts the full-screen video player on a tap. It keeps the caller's list rather than a copy,
 * so the list the grid counts is the same object sent to the player. Cells are recycled through
 * convertView, whose tag holds the looked-up views, so findViewById runs only when a cell is first
 * inflated.
 */
package com.garrilia.photogellerry.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.FullVideoActivity;
import com.garrilia.photogellerry.widgets.DTextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The GridView adapter of one folder's videos. Tapping a cell opens FullVideoActivity with the
 * whole list under "recordUrl" and the tapped index under "position".
 */
public class VideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied: getCount, getView and the player intent all use this very list, so a change by
     * the caller shows up here as well.
     */
    private ArrayList<String> videoList;

    public VideoAdapter(Context context, ArrayList<String> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            holder = new ViewHolder();
            holder.ivVideo = convertView.findViewById(R.id.ivVideo);
            holder.tvVideoTitle = convertView.findViewById(R.id.tvVideoTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = videoList.get(position);
        // Only the last path segment is shown; for example, "/sdcard/DCIM/a.mp4" gives "a.mp4".
        holder.tvVideoTitle.setText(new File(path).getName());
        Glide.with(context).load(path).centerCrop().into(holder.ivVideo);
        // Set again on every call, since a recycled cell may now show another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putStringArrayListExtra("recordUrl", videoList);
                // position is final so that the anonymous listener can capture it. The player gets
                // the whole list plus this index, e.g. 3 for the fourth path.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivVideo;
        DTextView tvVideoTitle;
    }
}
