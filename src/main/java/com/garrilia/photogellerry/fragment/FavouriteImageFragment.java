/*
 * Shows a full-screen, swipeable viewer over a list of image paths passed in through the fragment
 * arguments, with a slideshow, a page-transition picker, share, set-as-wallpaper, delete and a
 * favourite action in a "more" menu. onCreateView binds the views, reads the start index and the
 * list, builds the pager adapter and applies the stored transition name. Each page selection then
 * goes through displayMetaInfo, which records the shown index in the shared position field and
 * counts views toward an interstitial ad. Confirmed deletes (when the storage permission is held)
 * and favourite removal both end in removeFavourite, which drops the current path from the
 * database and from the shared images list, then refreshes or closes the pager. The slideshow runs
 * a Timer whose ticks are posted back to the main thread and advance that same position field, and
 * onDestroyView cancels it.
 */
package com.garrilia.photogellerry.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.adapter.AnimationLinesAdapter;
import com.garrilia.photogellerry.common.Preferences;
import com.garrilia.photogellerry.common.Utils;
import com.garrilia.photogellerry.database.DatabaseHelper;
import com.garrilia.photogellerry.transformations.AntiClockSpinTransformation;
import com.garrilia.photogellerry.transformations.Clock_SpinTransformation;
import com.garrilia.photogellerry.transformations.CubeInDepthTransformation;
import com.garrilia.photogellerry.transformations.CubeInRotationTransformation;
import com.garrilia.photogellerry.transformations.CubeInScalingTransformation;
import com.garrilia.photogellerry.transformations.CubeOutDepthTransformation;
import com.garrilia.photogellerry.transformations.CubeOutRotationTransformation;
import com.garrilia.photogellerry.transformations.CubeOutScalingTransformation;
import com.garrilia.photogellerry.transformations.DepthTransformation;
import com.garrilia.photogellerry.transformations.FadeOutTransformation;
import com.garrilia.photogellerry.transformations.FanTransformation;
import com.garrilia.photogellerry.transformations.FidgetSpinTransformation;
import com.garrilia.photogellerry.transformations.GateTransformation;
import com.garrilia.photogellerry.transformations.HingeTransformation;
import com.garrilia.photogellerry.transformations.HorizontalFlipTransformation;
import com.garrilia.photogellerry.transformations.PopTransformation;
import com.garrilia.photogellerry.transformations.SimpleTransformation;
import com.garrilia.photogellerry.transformations.SpinnerTransformation;
import com.garrilia.photogellerry.transformations.TossTransformation;
import com.garrilia.photogellerry.transformations.VerticalFlipTransformation;
import com.garrilia.photogellerry.transformations.VerticalShutTransformation;
import com.garrilia.photogellerry.transformations.ZoomOutTransformation;
import com.garrilia.photogellerry.widgets.DTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every action on the current image (delete, wallpaper, favourite, slideshow) reads the position
 * field, so that field must follow the page being shown. listKey, favouriteLabel and
 * favouriteClicked are package-private hooks that a subclass in this package can override.
 */
public class FavouriteImageFragment extends DialogFragment {
    /**
     * MIME type set on the share intent, so any app that accepts images is offered in the chooser.
     */
    private static final String IMAGE_TYPE = "image/*";
    private static final String TAG = "SlideShowImageFragment";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivWallpaper)
    ImageView ivWallpaper;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAnimate)
    ImageView ivAnimate;
    @BindView(R.id.tvImageName)
    DTextView tvImageName;
    @BindView(R.id.tvCreatedDate)
    DTextView tvCreatedDate;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields must not be used after that.
     */
    Unbinder unbinder;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Set to the hosting Activity in onCreateView, so it is null until then.
     */
    private Context context;
    private MyViewPagerAdapter viewPagerAdapter;
    /**
     * Each transformation field is assigned only when its name is chosen in
     * setViewPagerTransformation; after that, only the pager uses the instance.
     */
    private SpinnerTransformation spinnerTransformation;
    private SimpleTransformation simpleTransformation;
    private ZoomOutTransformation zoomOutTransformation;
    private DepthTransformation depthTransformation;
    private PopTransformation popTransformation;
    private CubeOutRotationTransformation cubeOutRotationTransformation;
    private CubeInRotationTransformation cubeInRotationTransformation;
    private CubeOutScalingTransformation cubeOutScalingTransformation;
    private CubeInScalingTransformation cubeInScalingTransformation;
    private CubeOutDepthTransformation cubeOutDepthTransformation;
    private CubeInDepthTransformation cubeInDepthTransformation;
    private FidgetSpinTransformation fidgetSpinTransformation;
    private AntiClockSpinTransformation antiClockSpinTransformation;
    private Clock_SpinTransformation clockSpinTransformation;
    private HorizontalFlipTransformation horizontalFlipTransformation;
    private VerticalFlipTransformation verticalFlipTransformation;
    private FadeOutTransformation fadeOutTransformation;
    private HingeTransformation hingeTransformation;
    private GateTransformation gateTransformation;
    private TossTransformation tossTransformation;
    private FanTransformation fanTransformation;
    private VerticalShutTransformation verticalShutTransformation;
    /**
     * Replaced by the argument list in onCreateView and shared by the adapter, the click handlers
     * and removeFavourite, which shrinks it in place.
     */
    List<String> images;
    /**
     * Index last reported to displayMetaInfo, also advanced by the slideshow; delete, wallpaper
     * and favourite all act on images.get(position).
     */
    int position;
    private Preferences pref;
    /**
     * Request code passed to requestPermissions; it identifies this request in the permission
     * result.
     */
    private static final int EXTERNAL_STORAGE = 101;
    /**
     * The "more" menu dialog, rebuilt each time openOptionMenu runs.
     */
    private Dialog alertDialog;
    /**
     * Reused by both the animation picker and the delete confirmation, so it always holds
     * whichever of the two dialogs was opened last.
     */
    private Dialog introDialog;
    private LinearLayoutManager layoutManager;
    /**
     * The picker's item positions are used as indexes into this list, so the picker must list its
     * items in the same order as R.array.animationArray.
     */
    private List<String> animationLines;
    private InterstitialAd mInterstitialAd;
    private final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    private final long PERIOD_MS = 2000; // time in milliseconds between successive task executions.

    /**
     * A java.util.Timer cannot be scheduled again after cancel, so each press of play creates a
     * new one.
     */
    private Timer timer;
    /**
     * Start index from the arguments, used only for the first page shown.
     */
    private int selectedPosition = 0;
    /**
     * Called by the animation picker: it closes the picker, saves the chosen name under
     * "transformation" so the next viewer opens with it, and applies it at once.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
            introDialog.dismiss();
            String value = animationLines.get(position);
            pref.putString("transformation", value);
            setViewPagerTransformation(value);
        }
    };
    /**
     * Called when a page's image is tapped; it flips both control bars between shown and hidden.
     */
    private ImageListener imageListener = new ImageListener() {
        @Override
        public void onTouch() {
            setVisibleGone(llTop);
            setVisibleGone(llBottom);
        }
    };


    public static FavouriteImageFragment newInstance() {
        FavouriteImageFragment fragment = new FavouriteImageFragment();
        return fragment;
    }

    /**
     * Removes the file's entry from the MediaStore and drops it from the favourites.
     * Requests the storage permission instead if it has not been granted.
     *
     * @param contentResolver - Instance of the content resolver for your activity
     * @param file            - File to delete
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        // The canonical path resolves symbolic links and "." or ".." segments; if that throws, the
        // plain absolute path is used instead.
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The "external" Files table spans every media type, so the row is found whether the file
        // is an image or not.
        final Uri uri = MediaStore.Files.getContentUri("external");


        // Without the write permission, the code only requests it and deletes nothing, so the user
        // has to confirm the delete again after granting. Both branches make the same request.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE);

            } else {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE);


            }
        } else {
            // Permission has already been granted
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // The row matches only if its stored path equals the given string, so when the
            // canonical form matches no row (result 0) the absolute form is tried, for example for
            // a file reached through a linked folder.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
            // removeFavourite also drops the image from the list and refreshes the pager
            removeFavourite();


        }
    }

    /**
     * Toggles between GONE and VISIBLE; a bar that is INVISIBLE counts as not GONE and becomes
     * GONE.
     */
    public void setVisibleGone(LinearLayout linearLayout) {
        if (linearLayout.getVisibility() == View.GONE) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The order matters: views are bound before use, and the list is read from the arguments
     * before the adapter is set, because getCount reads images as soon as the pager has an
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        unbinder = ButterKnife.bind(this, v);
        context = getActivity();
        pref = new Preferences(getActivity());
        images = new ArrayList<>();

        // Both bars start hidden; tapping an image or some buttons toggles them.
        llBottom.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);

        // The thread policy applies to the calling (main) thread and logs network use there. The
        // VM policy replaces the process's current one, so only the leak checks listed here stay
        // active, and each violation is only logged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectLeakedSqlLiteObjects().detectLeakedClosableObjects();
        builder.penaltyLog().detectActivityLeaks();
        StrictMode.setVmPolicy(builder.build());
        // The interstitial is created even when offline because displayMetaInfo reads it, but it
        // is loaded only in initAds or later in displayMetaInfo while online.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // The connection is checked only once here, so the banner stays hidden for the life of the
        // view if the device starts offline.
        if (Utils.isInternetConnectedWithoutDialog(context)) {
            adView.setVisibility(View.VISIBLE);
            initAds();
        } else {
            adView.setVisibility(View.GONE);
        }
        // Arrays.asList gives a fixed-size list; it is only read here.
        animationLines = Arrays.asList(getResources().getStringArray(R.array.animationArray));
        // The caller must pass "position" and listKey() through setArguments, since newInstance sets
        // none. The list is later shrunk in place, so it must be mutable.
        selectedPosition = getArguments().getInt("position");
        images = getArguments().getStringArrayList(listKey());
        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());

        viewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // If the stored name matches no case in setViewPagerTransformation, no transformer is set
        // and the pager keeps its default slide.
        String transformation = pref.getString("transformation");
        setViewPagerTransformation(transformation);

        // The jump is not animated, and displayMetaInfo also runs directly, because the pager
        // fires no selection when it is already at that index (for example 0).
        setCurrentItem(selectedPosition);
        return v;
    }

    /**
     * Loads the banner and the first interstitial. The listener reloads the interstitial after it
     * fails or is closed, so a fresh ad can be ready for the next show in displayMetaInfo.
     */
    private void initAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    /**
     * Maps a stored name to a new transformer. true asks the pager to draw pages from last to
     * first. The names must match the resource array and the stored preference exactly, including
     * the double space in "clock-wise  transformation". An unknown name matches no case and leaves
     * the previous transformer in place.
     */
    private void setViewPagerTransformation(String transformation) {
        switch (transformation) {
            case "simple transformation":
                simpleTransformation = new SimpleTransformation();
                viewPager.setPageTransformer(true, simpleTransformation);
                break;
            case "depth transformation":
                depthTransformation = new DepthTransformation();
                viewPager.setPageTransformer(true, depthTransformation);
                break;
            case "zoom transformation":
                zoomOutTransformation = new ZoomOutTransformation();
                viewPager.setPageTransformer(true, zoomOutTransformation);
                break;
            case "clock-wise  transformation":
                clockSpinTransformation = new Clock_SpinTransformation();
                viewPager.setPageTransformer(true, clockSpinTransformation);
                break;
            case "anti-clock transformation":
                antiClockSpinTransformation = new AntiClockSpinTransformation();
                viewPager.setPageTransformer(true, antiClockSpinTransformation);
                break;
            case "fidget-spinner":
                fidgetSpinTransformation = new FidgetSpinTransformation();
                viewPager.setPageTransformer(true, fidgetSpinTransformation);
                break;
            case "vertical-flip":
                verticalFlipTransformation = new VerticalFlipTransformation();
                viewPager.setPageTransformer(true, verticalFlipTransformation);
                break;
            case "horizontal-flip":
                horizontalFlipTransformation = new HorizontalFlipTransformation();
                viewPager.setPageTransformer(true, horizontalFlipTransformation);
                break;
            case "pop transformation":
                popTransformation = new PopTransformation();
                viewPager.setPageTransformer(true, popTransformation);
                break;
            case "fade-out transformation":
                fadeOutTransformation = new FadeOutTransformation();
                viewPager.setPageTransformer(true, fadeOutTransformation);
                break;
            case "cube-out transformation":
                cubeOutRotationTransformation = new CubeOutRotationTransformation();
                viewPager.setPageTransformer(true, cubeOutRotationTransformation);
                break;
            case "cube-in transformation":
                cubeInRotationTransformation = new CubeInRotationTransformation();
                viewPager.setPageTransformer(true, cubeInRotationTransformation);
                break;
            case "cube-out-scaling":
                cubeOutScalingTransformation = new CubeOutScalingTransformation();
                viewPager.setPageTransformer(true, cubeOutScalingTransformation);
                break;
            case "cube-in-scaling":
                cubeInScalingTransformation = new CubeInScalingTransformation();
                viewPager.setPageTransformer(true, cubeInScalingTransformation);
                break;
            case "cube-out-depth":
                cubeOutDepthTransformation = new CubeOutDepthTransformation();
                viewPager.setPageTransformer(true, cubeOutDepthTransformation);
                break;
            case "cube-in-depth":
                cubeInDepthTransformation = new CubeInDepthTransformation();
                viewPager.setPageTransformer(true, cubeInDepthTransformation);
                break;
            case "hinge transformation":
                hingeTransformation = new HingeTransformation();
                viewPager.setPageTransformer(true, hingeTransformation);
                break;
            case "gate transformation":
                gateTransformation = new GateTransformation();
                viewPager.setPageTransformer(true, gateTransformation);
                break;
            case "toss transformation":
                tossTransformation = new TossTransformation();
                viewPager.setPageTransformer(true, tossTransformation);
                break;
            case "fan transformation":
                fanTransformation = new FanTransformation();
                viewPager.setPageTransformer(true, fanTransformation);
                break;
            case "spinner transformation":
                spinnerTransformation = new SpinnerTransformation();
                viewPager.setPageTransformer(true, spinnerTransformation);
                break;
            case "vertical-shut transformation":
                verticalShutTransformation = new VerticalShutTransformation();
                viewPager.setPageTransformer(true, verticalShutTransformation);
                break;
        }

    }

    /**
     * The label uses selectedPosition rather than the parameter; the only call passes that same
     * value.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    /**
     * Stores the index, then writes a 1-based label, so index 2 of 10 images shows "3 of 10".
     * While online, each call raises counter, and a call that finds it at 4 tries to show the
     * interstitial and resets it to 0. So calls 1 to 4 count up and call 5 shows the ad, then
     * calls 6 to 10 repeat the cycle. Offline calls neither count nor show.
     */
    private void displayMetaInfo(int position) {
        this.position = position;
        tvImageName.setText((position + 1) + " of " + images.size());
        if (Utils.isInternetConnectedWithoutDialog(context)) {
            if (counter == 4) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                counter = 0;
            } else {
                counter++;
            }
        }

    }

    /**
     * Only onPageSelected does anything; it keeps position and the label in step with swipes and
     * slideshow jumps.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * A full-screen theme with no title bar makes the dialog cover the whole screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Cancels a running slideshow first, so the timer thread stops posting updates to a pager that
     * is being torn down, then releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }

    /**
     * True means the slideshow is stopped and the next tap on play will start it.
     */
    private boolean isPlay = true;
    /**
     * Counts online page views toward the next interstitial; see displayMetaInfo.
     */
    private int counter = 0;

    /**
     * One handler for all six buttons, dispatched on the view id.
     */
    @OnClick({R.id.ivAnimate, R.id.ivWallpaper, R.id.ivShare, R.id.ivDelete, R.id.ivBack, R.id.ivPlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAnimate:
                openAnimationDialog();
                break;
            case R.id.ivWallpaper:
                openOptionMenu();
                break;
            case R.id.ivDelete:
                // Delete acts on position, while share below reads the pager's current item; both
                // normally name the same page.
                Log.i("onViewClicked: ", "Path " + images.get(position));
                deleteDialog();
                break;
            case R.id.ivShare:
                shareFile(images.get(viewPager.getCurrentItem()));
                break;
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.ivPlay:
                // The bars are visible when play can be tapped, so this toggle hides them while
                // the slideshow runs and shows them again when it stops.
                setVisibleGone(llTop);
                setVisibleGone(llBottom);
                // isPlay starts true, so the first tap starts the slideshow and shows the pause
                // icon. The next tap cancels the timer and shows the play icon.
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));

                    // The Handler is created on the main thread, so update runs there even though
                    // the Timer fires on its own thread. ViewPager must only be touched from the
                    // main thread.
                    final Handler handler = new Handler();
                    final Runnable update = new Runnable() {
                        public void run() {
                            // position is shared with displayMetaInfo, which overwrites it
                            // whenever a page is selected. The pre-increment sends the pager to
                            // the next page on every tick. At the last index the value wraps to -1
                            // first, so the next page is the first.
                            if (position == images.size() - 1) {
                                position = -1;
                            }
                            viewPager.setCurrentItem(++position, false);
                        }
                    };

                    timer = new Timer(); // This will create a new Thread
                    // With a 1000 ms delay and a 2000 ms period, the page first changes after 1 s,
                    // then at 3 s, 5 s, and so on.
                    timer.schedule(new TimerTask() { // task to be scheduled

                        @Override
                        public void run() {
                            handler.post(update);
                        }
                    }, DELAY_MS, PERIOD_MS);
                    // Leaves the switch so that the stop code below runs only on a tap made while
                    // playing.
                    break;
                }
                // Stop path: the timer is null only if play was never started.
                if (timer != null) {
                    timer.cancel();
                }
                isPlay = true;
                ivPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                break;
        }
    }


    /**
     * Builds the "more" menu at the bottom right on a transparent background; its first entry's
     * text and action come from the overridable hooks. Any exception is logged and swallowed, so
     * the menu simply does not appear.
     */
    private void openOptionMenu() {
        try {
            alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_more);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            alertDialog.getWindow().setAttributes(lp);

            Window window = alertDialog.getWindow();
            DTextView tvFavourite = window.findViewById(R.id.tvFavourite);
            DTextView tvWallpaper = window.findViewById(R.id.tvWallpaper);

            // A subclass can change this label and the action through favouriteLabel and
            // favouriteClicked.
            tvFavourite.setText(favouriteLabel());

            tvWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    setAsWallpaper();
                }
            });
            tvFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    favouriteClicked();
                }
            });

            alertDialog.show();


        } catch (Exception e) {
            Log.i(TAG, "openOptionMenu: " + e.getMessage());
        }

    }

    /**
     * Relies on position naming the shown page. Example: in a list of 3 with position 2, the last
     * path is removed, the size becomes 2, and min(2, 1) = 1 shows the new last image. With
     * position 0, the pager stays at 0 and shows what was index 1.
     */
    private void removeFavourite() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.deleteFavourite(images.get(position));
        images.remove(position);
        // Once the list is empty the viewer closes.
        if (images.size() != 0) {
            viewPagerAdapter.notifyDataSetChanged();
            // The image that took the removed one's place is shown, or the new last one.
            viewPager.setCurrentItem(Math.min(position, images.size() - 1));
            // The pager may stay on the same index, so no page is selected: the label is set here.
            displayMetaInfo(viewPager.getCurrentItem());
        } else {
            dismiss();
        }


    }

    /**
     * The list's argument key and the "more" menu's first entry; the gallery's viewer overrides them.
     */
    String listKey() {
        return "data";
    }

    String favouriteLabel() {
        return "Remove Favourites";
    }

    void favouriteClicked() {
        removeFavourite();
    }

    /**
     * Offers the current image to any app that can attach image data, through a chooser with
     * request code 200.
     */
    private void setAsWallpaper() {
        File externalFile = new File(images.get(position));
        Uri sendUri = Uri.fromFile(externalFile);
        Log.d("URI:", sendUri.toString());
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(sendUri, "image/jpg");
        intent.putExtra("mimeType", "image/jpg");
        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
    }

    /**
     * Asks for confirmation before deleting the current image. The dialog is 1/1.2 of the screen
     * wide and as tall as the screen, so a 1080 px wide screen gives 900 px. Any exception is
     * logged and no dialog appears.
     */
    private void deleteDialog() {
        setVisibleGone(llTop);
        setVisibleGone(llBottom);
        try {
            introDialog = new Dialog(context);
            introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            introDialog.setContentView(R.layout.dialog_confirmation);
            introDialog.setCancelable(true);
            introDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            introDialog.setCanceledOnTouchOutside(false);
            introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            introDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            introDialog.getWindow().setGravity(Gravity.CENTER);
            introDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            //compress dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(introDialog.getWindow().getAttributes());
            lp.width = (int) (screenWidth / 1.2);
            lp.height = screenHeight;
            introDialog.getWindow().setAttributes(lp);
            Window window = introDialog.getWindow();

            DTextView tvMessage = window.findViewById(R.id.tvMessage);
            DTextView cvYes = window.findViewById(R.id.cvYes);
            DTextView cvNo = window.findViewById(R.id.cvNo);

            cvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads position at tap time, so a slideshow still running behind the dialog
                    // can change which file is deleted.
                    File file = new File(images.get(position));
                    deleteFileFromMediaStore(context.getContentResolver(), file);
                    // The dialog closes even when deleteFileFromMediaStore only requested the
                    // permission and removed nothing.
                    introDialog.dismiss();
                }
            });
            cvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    introDialog.dismiss();
                }
            });


            introDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "deleteDialog: ", e);
        }
    }


    /**
     * Sends the file as a stream with a line of text naming the app's store listing, built from
     * its package name. The read-grant flag lets the receiving app open the Uri.
     */
    public void shareFile(String path) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        String appPackageName = context.getPackageName();
        String text = "Sharing Image via https://play.google.com/store/apps/details?id=" + appPackageName;
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType(IMAGE_TYPE);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }


    /**
     * Builds one page per path in the shared images list and reads that list live, so removals
     * show up after notifyDataSetChanged.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page; getContext() is the fragment's host
            // context.
            layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.image_full_screen_preview, container, false);

            ImageView imageView = view.findViewById(R.id.image_preview);

            // Glide first shows a thumbnail at half the target size, then cross-fades to the full
            // image; DiskCacheStrategy.ALL caches both the source and the resized result on disk.
            Glide.with(getActivity()).load(images.get(position))
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            container.addView(view);
            // Taps on the image go to imageListener, which toggles the control bars.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imageListener.onTouch();
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == obj;
        }


        /**
         * Every page is rebuilt on notifyDataSetChanged, so a removed image's page leaves the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The key is the view added in instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }

    }

    /**
     * Opens the transition picker at 1/1.2 of the screen in both directions, so a 1080 x 1920
     * screen gives 900 x 1600. A pick goes to listener, which closes this dialog. Any exception is
     * logged and no picker appears.
     */
    private void openAnimationDialog() {
        setVisibleGone(llTop);
        setVisibleGone(llBottom);
        try {
            introDialog = new Dialog(context);
            introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            introDialog.setContentView(R.layout.dialog_animation);
            introDialog.setCancelable(true);
            introDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            introDialog.setCanceledOnTouchOutside(false);
            introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            introDialog.getWindow().setGravity(Gravity.CENTER);
            introDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            //compress dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(introDialog.getWindow().getAttributes());
            lp.width = (int) (screenWidth / 1.2);
            lp.height = (int) (screenHeight / 1.2);
            introDialog.getWindow().setAttributes(lp);
            RecyclerView rvAnimation = introDialog.getWindow().findViewById(R.id.rvAnimation);
            initRecyclerView(rvAnimation);
            introDialog.show();
        } catch (Exception e) {
            Log.i(TAG, "openAnimationDialog: " + e.getMessage());
        }
    }

    /**
     * A vertical, top-to-bottom list; a new adapter is built each time the picker opens, and it
     * reports picks through listener.
     */
    private void initRecyclerView(RecyclerView rvAnimation) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvAnimation.setLayoutManager(layoutManager);
        AnimationLinesAdapter adapter = new AnimationLinesAdapter(context, listener);
        rvAnimation.setAdapter(adapter);
    }

    /**
     * Callback from a page tap to the fragment, used by the adapter's image click handler.
     */
    interface ImageListener {
        void onTouch();
    }
}
