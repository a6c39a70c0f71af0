/*
 * Lists the videos of one folder in a grid. The folder is chosen by the "value" intent extra, an
 * index into the static VideoFragment.videoFolders list, which has to be filled before this screen
 * opens. The folder's name becomes the toolbar title, and its video paths feed a VideoAdapter. The
 * stored "theme" preference picks the light or dark colors, and the back icon closes the screen.
 */
package com.garrilia.photogellerry.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.adapter.VideoAdapter;
import com.garrilia.photogellerry.baseclass.BaseActivity;
import com.garrilia.photogellerry.fragment.VideoFragment;
import com.garrilia.photogellerry.widgets.DTextView;

public class VideoActivity extends BaseActivity {

    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.toolbarTitle)
    DTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.gvFolder)
    GridView gvFolder;
    @BindView(R.id.tvNoRecords)
    DTextView tvNoRecords;
    @BindView(R.id.llNoRecords)
    LinearLayout llNoRecords;
    @BindView(R.id.llData)
    LinearLayout llData;
    private Context context;
    private int position;
    private VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video);
        ButterKnife.bind(this);
        context = this;
        String themeColor = pref.getString("theme");

        setLayout(themeColor);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Defaults to 0 when the extra is missing, which shows the first folder.
        position = getIntent().getIntExtra("value", 0);
        toolbarTitle.setText(VideoFragment.videoFolders.get(position).getStrFolder());

        videoAdapter = new VideoAdapter(context, VideoFragment.videoFolders.get(position).getVideoPath());
        gvFolder.setAdapter(videoAdapter);
    }

    /**
     * Uses the same rule as the settings screen: only "White", ignoring case, gives the light
     * colors, and any other value, empty included, gives the dark ones.
     */
    private void setLayout(String themeColor) {

        int whiteColor = getResources().getColor(R.color.white);
        int blackColor = getResources().getColor(R.color.darkColor);

        if (themeColor.equalsIgnoreCase("White")) {
            llMain.setBackgroundColor(whiteColor);
            toolbar.setBackgroundColor(whiteColor);
            toolbarTitle.setTextColor(blackColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back));
            ivMenu.setColorFilter(Color.DKGRAY);
        } else {
            llMain.setBackgroundColor(blackColor);
            toolbar.setBackgroundColor(blackColor);
            toolbarTitle.setTextColor(whiteColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back_white));
            ivMenu.setColorFilter(Color.WHITE);
        }
    }

}
