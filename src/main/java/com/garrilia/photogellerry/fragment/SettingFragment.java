/*
 * Settings screen where the user picks an animation name and a light or dark theme, saved in pref
 * under "transformation" and "theme". onCreateView binds the views, fills both labels from the
 * saved values, and requests a banner ad when the device is online. Taps on the two rows reach
 * onViewClicked, which opens either a list dialog of animation names or a two-option theme dialog.
 * A choice in either dialog updates the label and pref at once. A theme choice also repaints this
 * screen through setLayout and broadcasts a "ChangeLayout" intent.
 */
package com.garrilia.photogellerry.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.adapter.AnimationLinesAdapter;
import com.garrilia.photogellerry.baseclass.BaseFragment;
import com.garrilia.photogellerry.common.Utils;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.Arrays;
import java.util.List;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.ivAnimation)
    ImageView ivAnimation;
    @BindView(R.id.ivTheme)
    ImageView ivTheme;
    @BindView(R.id.llSelectAnimation)
    LinearLayout llSelectAnimation;
    @BindView(R.id.llSelectTheme)
    LinearLayout llSelectTheme;
    @BindView(R.id.tvAnimationName)
    DTextView tvAnimationName;
    @BindView(R.id.tvAnimationTitle)
    DTextView tvAnimationTitle;
    @BindView(R.id.tvThemeTitle)
    DTextView tvThemeTitle;
    @BindView(R.id.tvTheme)
    DTextView tvTheme;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * A new dialog is built on every openAnimationDialog call, and the item listener dismisses
     * whichever one was built last.
     */
    private Dialog animationDialog;
    /**
     * Set by openThemeDialog; each theme option dismisses it before applying the choice.
     */
    private AlertDialog alertDialog;
    private Unbinder unbinder;
    /**
     * Filled from R.array.animationArray in onCreateView. The item listener indexes it by the
     * clicked position, so the list's positions must follow this array's order.
     */
    private List<String> animationLines;
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
            // animationDialog is set by openAnimationDialog, which shows the list that delivers
            // this click.
            animationDialog.dismiss();
            String value = animationLines.get(position);
            tvAnimationName.setText(value);
            // The shown text itself is saved, and onCreateView later puts that same string back on
            // the label.
            pref.putString("transformation", value);
        }
    };
    private LinearLayoutManager layoutManager;
    private Context context;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Kept for the dialogs and the broadcast, which run later from click handlers.
        context = getContext();
        unbinder = ButterKnife.bind(this, view);
        // Arrays.asList returns a fixed-size list backed by the resource array.
        animationLines = Arrays.asList(getResources().getStringArray(R.array.animationArray));
        String animationString = pref.getString("transformation");
        // An empty saved value stands for no choice yet, so the label falls back to the array's
        // first entry.
        if (!animationString.equalsIgnoreCase("")) {
            tvAnimationName.setText(animationString);
        } else {
            tvAnimationName.setText(animationLines.get(0));
        }
        String themeColor = pref.getString("theme");
        // With no saved theme the label reads Dark. setLayout's else branch then sets Dark again
        // and applies the dark colors.
        if (themeColor.equalsIgnoreCase("")) {
            tvTheme.setText("Dark");
        }
        setLayout(themeColor);
        // The ad is requested only when the connectivity check passes; otherwise adView stays
        // empty.
        if (Utils.isInternetConnectedWithoutDialog(context)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any value other than "White" (case ignored) falls to the dark branch. "Black", "white" and
     * "" therefore give dark, light and dark respectively.
     */
    private void setLayout(String themeColor) {
        int whiteColor = getResources().getColor(R.color.white);
        int blackColor = getResources().getColor(R.color.darkColor);
        if (themeColor.equalsIgnoreCase("White")) {
            tvTheme.setText("Light");
            llMain.setBackgroundColor(whiteColor);
            tvAnimationTitle.setTextColor(blackColor);
            tvAnimationName.setTextColor(blackColor);
            tvThemeTitle.setTextColor(blackColor);
            tvTheme.setTextColor(blackColor);
        } else {
            tvTheme.setText("Dark");
            llMain.setBackgroundColor(blackColor);
            tvAnimationTitle.setTextColor(whiteColor);
            tvAnimationName.setTextColor(whiteColor);
            tvThemeTitle.setTextColor(whiteColor);
            tvTheme.setTextColor(whiteColor);
        }
    }

    /**
     * Builds a centered, untitled, undimmed dialog with a transparent background, sized to the
     * screen divided by 1.2. Any exception while building or showing it is logged rather than
     * thrown.
     */
    private void openAnimationDialog() {
        try {
            animationDialog = new Dialog(context);
            animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            animationDialog.setContentView(R.layout.dialog_animation);
            animationDialog.setCancelable(true);
            animationDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            // Back press still cancels because setCancelable is true, but a touch outside does not
            // close it. Picking an item is the other way out.
            animationDialog.setCanceledOnTouchOutside(false);
            animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            animationDialog.getWindow().setGravity(Gravity.CENTER);
            animationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(animationDialog.getWindow().getAttributes());
            // For example, a 1080 x 1920 screen gives a 900 x 1600 pixel dialog; the int casts
            // truncate any fraction.
            lp.width = (int) (width / 1.2);
            lp.height = (int) (height / 1.2);
            animationDialog.getWindow().setAttributes(lp);
            // The lookup has to follow setContentView, since the list only exists once the layout
            // is set.
            RecyclerView rvAnimation = animationDialog.getWindow().findViewById(R.id.rvAnimation);
            initRecyclerView(rvAnimation);
            animationDialog.show();
        } catch (Exception e) {
            log.LOGE("openAnimationDialog: ", e);
        }
    }

    private void initRecyclerView(RecyclerView rvAnimation) {
        // A fresh layout manager is made on each call because a RecyclerView rejects a layout
        // manager already attached to another list.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvAnimation.setLayoutManager(layoutManager);
        AnimationLinesAdapter linesAdapter = new AnimationLinesAdapter(context, listener);
        rvAnimation.setAdapter(linesAdapter);
    }


    /**
     * Each option dismisses the dialog, repaints, saves and broadcasts, in that order. The saved
     * strings "Black" and "White" are the values that setLayout here and in VideoFragment compare
     * against.
     */
    private void openThemeDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_theme, null);
        alertDialog = Utils.customDialog(context, view);
        DTextView tvWhite = view.findViewById(R.id.tvWhite);
        DTextView tvBlack = view.findViewById(R.id.tvBlack);
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                setLayout("Black");
                pref.putString("theme", "Black");
                // pref is written before the broadcast goes out, so a receiver that reads pref
                // sees the new theme.
                Intent intent = new Intent("ChangeLayout");
                context.sendBroadcast(intent);
            }
        });
        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                setLayout("White");
                pref.putString("theme", "White");
                Intent intent = new Intent("ChangeLayout");
                context.sendBroadcast(intent);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The binding throws if unbind runs twice, so
        // each bind must pair with exactly one call.
        unbinder.unbind();
    }

    @OnClick({R.id.llSelectAnimation, R.id.llSelectTheme})
    public void onViewClicked(View view) {
        // Both rows share this handler and are told apart by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.llSelectAnimation:
                openAnimationDialog();
                break;
            case R.id.llSelectTheme:
                openThemeDialog();
                break;
        }
    }
}
