/*
 * Plays a list of local video files full screen, one at a time, with play/pause, stop,
 * previous/next controls and a seek bar. The intent supplies the file paths and a starting index.
 * playRecord reads the selected file's duration to size the seek bar and starts the VideoView.
 * seekUpdater then posts itself again every second to move the bar while playback runs. The
 * selectedPosition, stop and fileUrl fields are shared by the click handlers, the completion
 * callback and the seek listener, and every video switch goes back through playRecord; tapping the
 * video toggles the top and bottom control bars.
 */
package com.garrilia.photogellerry.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.baseclass.BaseActivity;
import com.garrilia.photogellerry.common.Utils;
import com.garrilia.photogellerry.widgets.DTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FullVideoActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener , MediaPlayer.OnCompletionListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvVideoName)
    DTextView tvVideoName;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.tvRecordDuration)
    DTextView tvRecordDuration;
    @BindView(R.id.sbSeekBar)
    SeekBar sbSeekBar;
    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivStop)
    ImageView ivStop;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.tvCreatedDate)
    DTextView tvCreatedDate;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.textureView)
    TextureView textureView;
    /**
     * Absolute paths of the videos to browse, taken from the "recordUrl" extra; selectedPosition
     * indexes into this list.
     */
    private ArrayList<String> recordsUrl;
    private String fileUrl;
    /**
     * Set by the stop button; while it is true, the play button reloads the current file from the
     * start instead of toggling pause and resume.
     */
    private boolean stop = false;
    private Context context;
    /**
     * max holds the current file's duration in milliseconds and is used as the seek bar range;
     * position holds the restored playback offset.
     */
    private int max, position;
    private int selectedPosition;
    /**
     * Layout params the video view had before the first rotation, kept so that portrait can put
     * them back.
     */
    private RelativeLayout.LayoutParams paramsNotFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_play);
        ButterKnife.bind(this);
        context = this;

        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Both control bars start hidden; a tap on the video toggles them through setVisibleGone.
        llTop.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);

        // Starts at the index passed by the caller, or 0 when none was given.
        selectedPosition = getIntent().getIntExtra("position", 0);
        recordsUrl = getIntent().getStringArrayListExtra("recordUrl");
        playRecord();
        sbSeekBar.setOnSeekBarChangeListener(this);

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibleGone(llTop);
                setVisibleGone(llBottom);

            }
        });
        videoView.setOnCompletionListener(this);


        // The ad banner is requested only when a connection is present; otherwise it is set to
        // GONE so it takes no space.
        if (Utils.isInternetConnectedWithoutDialog(context)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } else {

            adView.setVisibility(View.GONE);
        }
    }


    /**
     * Method to remember the playback position before stopping the  video playerupon orientation change
     *
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the "Position" key, which onRestoreInstanceState reads back to seek to the
        // same offset.
        savedInstanceState.putInt("Position", videoView.getCurrentPosition());
        videoView.pause();
    }

    //Stretch the video view to the full screen in landscape and restore it in portrait.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //Storing the relative layout properties before the first change, so portrait always
        //gets back the layout's own params and not the full-screen ones set in landscape.
        if (paramsNotFullscreen == null) {
            paramsNotFullscreen = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Copying the saved params keeps their layout rules; the margins are then cleared and
            // the size is stretched to the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsNotFullscreen);
            params.setMargins(0, 0, 0, 0);

            //Updating the layout parameters
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(params);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setLayoutParams(paramsNotFullscreen);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The offset is in milliseconds, as getCurrentPosition returned it when it was saved.
        position = savedInstanceState.getInt("Position");
        videoView.seekTo(position);
    }

    //scale the TextureView to maintain the aspect ratio.
    private void scaleVideo(MediaPlayer mPlayer) {
        WindowManager.LayoutParams videoParams = (WindowManager.LayoutParams)
                textureView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        int videoHeight = mPlayer.getVideoHeight();
        int videoWidth = mPlayer.getVideoWidth();

        //ratio of the vertical to the horizontal scale factor.
        double scaleFactorX = 1.0 * height / videoHeight;
        double scaleFactorY = 1.0 * width / videoWidth;
        // For example, a 1080x1920 portrait screen and a 1920x1080 video give 1920/1080 = 1.78
        // divided by 1080/1920 = 0.5625, which is about 3.16.
        double scaleFactorScreen = scaleFactorX / scaleFactorY;

        // A ratio above 1 gives a negative x that widens the view on both sides: with 3.16, x =
        // round(-(2.16)/2 * 1080) = -1166 and y stays 0. A ratio below 1 does the same vertically
        // through y.
        videoParams.x = (int) (scaleFactorScreen <= 1 ? 0L : Math.round(-(scaleFactorScreen - 1.0) / 2 * width));
        videoParams.y = (int) (scaleFactorScreen >= 1 ? 0L : Math.round((-1 / scaleFactorScreen + 1.0) / 2 * height));

        // Subtracting the negative offset twice grows the size by the overhang on each side, so
        // 1080 + 2 * 1166 = 3412 pixels wide.
        videoParams.width = width - videoParams.x - videoParams.x;
        videoParams.height = height - videoParams.y - videoParams.y;
        log.LOGI("x:" + videoParams.x + " y:" + videoParams.y);

        textureView.setScaleX((float) (1 + 1e-5));
        textureView.requestLayout();
        textureView.invalidate();
    }

    /**
     * Toggles a bar between VISIBLE and GONE; an INVISIBLE bar counts as visible and becomes GONE.
     */
    private void setVisibleGone(LinearLayout ll) {
        if (ll.getVisibility() == View.GONE) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }

    }


    private void playRecord() {
        //Set video name and duration
        fileUrl = recordsUrl.get(selectedPosition);
        File file = new File(fileUrl);
        String fileName = file.getName();
        tvVideoName.setText(fileName);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(fileUrl);
        // The duration comes back as a string of milliseconds, or null when the file carries no
        // duration metadata.
        String fileDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The retriever holds native resources, so it is released once the duration is read.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This raw millisecond text is replaced a few lines below by the minutes:seconds form from
        // getDurationTimer.
        tvRecordDuration.setText(fileDuration);
        // The parsed value becomes the seek bar range, so bar progress and VideoView positions
        // share the same millisecond scale.
        max = Integer.parseInt(fileDuration);
        log.LOGI("MaxSet " + max);
        sbSeekBar.setMax(max);

        getDurationTimer(max);

        if (fileUrl != null) {
            playVideo(fileUrl);
        }
    }


    // updates the seek bar every second while the video is playing
    private void seekUpdater() {
        // The loop runs only while the video plays: each pass moves the bar and posts itself again
        // after 1000 ms. Once playback has paused, stopped or finished, the pass resets the icon
        // to play and posts nothing more.
        if (videoView.isPlaying()) {
            sbSeekBar.setProgress(videoView.getCurrentPosition());

            Runnable notification = new Runnable() {
                public void run() {
                    seekUpdater();

                }
            };

            // A Handler created here binds to the calling thread's looper, which is the main
            // thread, so the progress update runs on the UI thread.
            new Handler().postDelayed(notification, 1000);
        } else {
            ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    //Handler to show video and call seekBar and progressbar handler
    private void playVideo(String fileUrl) {

        // Setting a new path replaces whatever file the view was playing; previous, next and
        // auto-advance all switch videos this way.
        videoView.setVideoPath(fileUrl);
        videoView.start();

        // After one second the seekUpdater loop takes over keeping the bar in step with playback.
        Runnable notification = new Runnable() {
            public void run() {
                seekUpdater();

            }
        };
        new Handler().postDelayed(notification, 1000);
        ivPlay.setImageResource(R.drawable.ic_pause);

    }


    //Get Duration Timer
    private void getDurationTimer(int fileDuration) {

        // For example, 125000 ms gives min 2 and sec 5, shown as "2:05".
        long min = ((fileDuration / 1000) / 60);
        // Integer division drops any leftover milliseconds, so 125999 ms still shows as 2:05.
        int sec = ((fileDuration / 1000) % 60);
        tvRecordDuration.setText(min + ":" + (sec < 10 ? "0" : "") + sec);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; stopPlayback then stops the video and
        // releases the player.
        super.onBackPressed();
        killMediaPlayer();

    }

    private void killMediaPlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @OnClick({R.id.ivBack, R.id.ivPrevious, R.id.ivNext, R.id.ivStop, R.id.ivPlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivPrevious:
                // At index 0 there is nothing earlier, so a toast is shown and the current video
                // keeps playing.
                if (selectedPosition > 0) {
                    selectedPosition--;
                    playRecord();
                } else {
                    showToast("No more videos Previous", true);
                }
                break;
            case R.id.ivNext:
                // The upper bound is the last index; beyond it a toast is shown and nothing
                // changes.
                if (selectedPosition < recordsUrl.size() - 1) {
                    selectedPosition++;
                    playRecord();
                } else {
                    showToast("No more videos Next",true);
                }
                break;
            case R.id.ivStop:
                // After stopPlayback the view no longer plays, so this seekUpdater pass and any
                // pending one only reset the icon and end the update loop.
                killMediaPlayer();
                stop = true;
                ivPlay.setImageResource(R.drawable.ic_play);
                seekUpdater();
                break;
            case R.id.ivPlay:
                // After a stop the file has to be loaded again through playRecord; otherwise the
                // button toggles between pause and resume.
                if (stop) {
                    playRecord();
                    stop = false;

                } else {
                    pauseRecord();
                }

                break;
        }
    }

    private void pauseRecord() {
        // Pauses when playing, otherwise resumes from the current position, and swaps the icon to
        // match; seekUpdater then restarts the bar loop or resets the icon.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();

            ivPlay.setImageResource(R.drawable.ic_play);
        } else {
            videoView.start();
            ivPlay.setImageResource(R.drawable.ic_pause);
        }
        seekUpdater();
    }

    /**
     * Seeks the video when the user moves the SeekBar
     *
     * @param v
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        // setProgress calls from seekUpdater also fire this callback, with fromUser false, and
        // they are ignored, so only user drags seek the player.
        if (fromUser) {
            if (videoView != null && fileUrl != null) {
                videoView.seekTo(progress);
            }

        }
    }

    /**
     * When user starts moving the progress handler
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When user stops moving the progress handlerr
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When a video ends the next one starts automatically; after the last one playback stops,
        // and the next seekUpdater pass resets the icon.
        if (selectedPosition < recordsUrl.size() - 1) {
            selectedPosition++;
            playRecord();
        }
    }
}
