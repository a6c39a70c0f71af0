/*
 * Shows and changes two stored preferences: the name of the chosen animation, under the
 * "transformation" key, and the theme, under the "theme" key. The animation is picked from a
 * dialog whose RecyclerView adapter calls back through the listener field. That field maps the
 * tapped position onto the animationArray resource. The theme is picked from a two-choice dialog.
 * Each choice is written to pref and applied to the screen at once, with setLayout recoloring the
 * page; both dialogs are kept in fields so onBackPressed can check them.
 */
package com.garrilia.photogellerry.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.adapter.AnimationLinesAdapter;
import com.garrilia.photogellerry.baseclass.BaseActivity;
import com.garrilia.photogellerry.common.Utils;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.toolbarTitle)
    DTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.tvAnimationTitle)
    DTextView tvAnimationTitle;
    @BindView(R.id.ivAnimation)
    ImageView ivAnimation;
    @BindView(R.id.tvAnimationName)
    DTextView tvAnimationName;
    @BindView(R.id.llSelectAnimation)
    LinearLayout llSelectAnimation;
    @BindView(R.id.tvThemeTitle)
    DTextView tvThemeTitle;
    @BindView(R.id.ivTheme)
    ImageView ivTheme;
    @BindView(R.id.tvTheme)
    DTextView tvTheme;
    @BindView(R.id.llSelectTheme)
    LinearLayout llSelectTheme;
    private Context context;
    /**
     * Entries of R.array.animationArray; positions reported by the animation list adapter index
     * into this list, so the adapter rows must follow the same order.
     */
    private List<String> animationLines;
    /**
     * Kept in a field so the item listener and onBackPressed can reach it; it stays null until the
     * animation dialog has been opened once.
     */
    private Dialog animationDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in a field for the theme buttons and onBackPressed; it stays null until the theme
     * dialog has been opened once.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        ButterKnife.bind(this);
        context = this;

        animationLines = Arrays.asList(getResources().getStringArray(R.array.animationArray));

        // An empty stored value means no animation was chosen yet, and the first array entry is
        // then shown as the default.
        String animationString = pref.getString("transformation");

        if (!animationString.equalsIgnoreCase("")) {
            tvAnimationName.setText(animationString);
        } else {
            tvAnimationName.setText(animationLines.get(0));
        }

        // Any value other than "White" falls through to the dark branch of setLayout, so an empty
        // value and "Black" both show Dark.
        String themeColor = pref.getString("theme");
        if (themeColor.equalsIgnoreCase("")) {
            tvTheme.setText("Dark");
        }
        setLayout(themeColor);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("Settings");

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The checks below then give alertDialog precedence, so
        // animationDialog is looked at only when the theme dialog has never been opened; finish is
        // called whenever the checked dialog is not showing.
        super.onBackPressed();
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else {
                finish();
            }
        } else {
            if (animationDialog != null) {
                if (animationDialog.isShowing()) {
                    animationDialog.dismiss();
                } else {
                    finish();
                }
            } else {
                finish();
            }

        }

    }

    @OnClick({R.id.llSelectAnimation, R.id.llSelectTheme})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSelectAnimation:
                openAnimationDialog();
                break;
            case R.id.llSelectTheme:
                openThemeDialog();
                break;
        }
    }

    private void openThemeDialog() {
        // The theme dialog is built again on every tap, and alertDialog is reassigned, so the back
        // handler only sees the latest one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_theme, null);
        alertDialog = Utils.customDialog(context, view);
        DTextView tvWhite = view.findViewById(R.id.tvWhite);
        DTextView tvBlack = view.findViewById(R.id.tvBlack);

        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The colors are applied before the choice is saved; the stored "Black" later maps
                // to the dark branch of setLayout.
                setLayout("Black");
                pref.putString("theme", "Black");
            }
        });
        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                setLayout("White");

                pref.putString("theme", "White");
            }
        });

        alertDialog.show();
    }

    /**
     * Only a case-insensitive "White" selects the light colors. Every other value, including
     * "Black" and an empty one, gets the dark colors and the white back icon.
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
            toolbar.setBackgroundColor(whiteColor);
            toolbarTitle.setTextColor(blackColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back));
            ivMenu.setColorFilter(Color.DKGRAY);
        } else {
            tvTheme.setText("Dark");
            llMain.setBackgroundColor(blackColor);

            tvAnimationTitle.setTextColor(whiteColor);
            tvAnimationName.setTextColor(whiteColor);
            tvThemeTitle.setTextColor(whiteColor);
            tvTheme.setTextColor(whiteColor);
            toolbar.setBackgroundColor(blackColor);
            toolbarTitle.setTextColor(whiteColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_back_white));
            ivMenu.setColorFilter(Color.WHITE);
        }
    }

    private void openAnimationDialog() {
        try {

            animationDialog = new Dialog(context);
            animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            animationDialog.setContentView(R.layout.dialog_animation);
            // Back may cancel the dialog but a touch outside it does not, so the user has to pick
            // a line or press back.
            animationDialog.setCancelable(true);
            animationDialog.getWindow().setWindowAnimations(
                    R.style.DialogAnimation);
            animationDialog.setCanceledOnTouchOutside(false);

            animationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            //To set gravity of dialog
            animationDialog.getWindow().setGravity(Gravity.CENTER);

            // Clearing the dim flag leaves the screen behind the dialog undimmed.
            animationDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DisplayMetrics displayMetrics = this.getResources()
                    .getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            //To set width and height of dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(animationDialog.getWindow().getAttributes());
            // Dividing by 1.2 sizes the dialog to about 83% of the screen; for example, 1080x1920
            // pixels gives 900x1600.
            lp.width = (int) (width / 1.2);
            lp.height = (int) (height / 1.2);
            animationDialog.getWindow().setAttributes(lp);

            // The list view lives in the dialog's content, so it can only be found after
            // setContentView above.
            RecyclerView rvAnimation = animationDialog.getWindow().findViewById(R.id.rvAnimation);
            initRecyclerView(rvAnimation);
            animationDialog.show();
        } catch (Exception e) {
            log.LOGE("openAnimationDialog: ", e);
        }
    }

    private void initRecyclerView(RecyclerView rvAnimation) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvAnimation.setLayoutManager(layoutManager);
        AnimationLinesAdapter linesAdapter = new AnimationLinesAdapter(context, listener);
        rvAnimation.setAdapter(linesAdapter);
    }

    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int pos) {
            // Dismisses the list, then shows and stores the name at the tapped position; the
            // stored text is what onCreate reads back next time.
            animationDialog.dismiss();
            String value = animationLines.get(pos);
            tvAnimationName.setText(value);
            pref.putString("transformation", value);
        }
    };
}
