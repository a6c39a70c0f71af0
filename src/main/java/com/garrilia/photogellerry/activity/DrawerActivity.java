/*
 * Hosts the app's single content area inside a navigation drawer and swaps screen fragments into
 * it. Toolbar colours follow a stored "theme" value. They are applied on create and on resume, and
 * again whenever a "ChangeLayout" broadcast arrives. fragmentChanger is the one path that changes
 * screens: it sets the toolbar title, which onBackPressed later reads to tell whether home is
 * showing. The drawer rows pick which fragment opens and highlight their own row using colours and
 * drawables that onCreate loads.
 */
package com.garrilia.photogellerry.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.baseclass.BaseActivity;
import com.garrilia.photogellerry.fragment.FavouriteFragment;
import com.garrilia.photogellerry.fragment.HomeFragment;
import com.garrilia.photogellerry.fragment.PrivacyPolicyFragment;
import com.garrilia.photogellerry.fragment.SettingFragment;
import com.garrilia.photogellerry.widgets.DTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;
    @BindView(R.id.tvUserName)
    DTextView tvUserName;
    @BindView(R.id.tvSettings)
    DTextView tvSettings;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ivSettings)
    ImageView ivSettings;
    @BindView(R.id.ivAboutUs)
    ImageView ivAboutUs;
    @BindView(R.id.ivMoreApps)
    ImageView ivMoreApps;
    @BindView(R.id.llSettings)
    LinearLayout llSettings;
    @BindView(R.id.toolbarTitle)
    DTextView toolbarTitle;
    @BindView(R.id.llAboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.tvAboutUs)
    DTextView tvAboutUs;
    @BindView(R.id.tvMoreApps)
    DTextView tvMoreApps;
    @BindView(R.id.llMoreApps)
    LinearLayout llMoreApps;
    @BindView(R.id.llNavHeader)
    LinearLayout llNavHeader;
    /**
     * Set to this activity in onCreate; the receiver registration, colour lookups and toasts all
     * go through it.
     */
    private Context context;

    @BindView(R.id.contain_main)
    RelativeLayout containMain;


    /**
     * Row text and icon tints, loaded in onCreate, so setSelection and setUnSelected must not run
     * before then.
     */
    private int nonSelectedColor, selectedColor;
    /**
     * Row backgrounds, loaded in onCreate; setSelection gives the selected one to one row and the
     * other to the rest.
     */
    private Drawable selectedMenuBackground, nonSelectedMenuBackground;
    /**
     * Counts Back presses toward leaving the app; 2 on the home screen finishes the activity.
     */
    private int backPressCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder searches the window's decor
        // view for every annotated id and fails on any that is missing.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        // Sets the dim colour laid over the content while the drawer is open.
        drawerLayout.setScrimColor(Color.parseColor("#15000000"));


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        // Any menu item selected in the navigation view closes the drawer; returning true marks
        // the item as the selected one.
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                return true;
            }
        });

        // Both drawables are kept and shared across the three rows instead of being loaded on each
        // selection.
        selectedMenuBackground = getResources().getDrawable(R.drawable.menu_background);
        nonSelectedMenuBackground = getResources().getDrawable(R.drawable.bg_menu);
        nonSelectedColor = ContextCompat.getColor(context, R.color.primaryText);
        selectedColor = ContextCompat.getColor(context, R.color.white);

        // The drawer elevation is given in pixels.
        drawerLayout.setDrawerElevation(100);
        drawerLayout.setFadingEdgeLength(0);


        // Reads the theme through the inherited pref store; setLayout treats any value other than
        // "White" as dark.
        String themeColor = pref.getString("theme");
        setLayout(themeColor);

        // Registered against the activity context for the "ChangeLayout" action, and unregistered in
        // onDestroy. It is paired with the theme lookup above so the initial look and later changes
        // go through the same setLayout.
        context.registerReceiver(receiver, new IntentFilter("ChangeLayout"));

        // The hamburger icon is the only control that opens the drawer from here, through
        // openDrawer.
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });


        tvUserName.setText(getResources().getString(R.string.app_name));


        // Home is the first screen; its title equals the app name, which is how onBackPressed
        // recognises home.
        Fragment fragment = new HomeFragment();
        fragmentChanger(fragment, getString(R.string.app_name));
    }

    /**
     * Compares ignoring case, so "white" and "WHITE" both give a white toolbar with dark title and
     * a dark-grey menu icon; "Dark", "" or any other text gives the dark toolbar with white title
     * and icon.
     */
    private void setLayout(String themeColor) {

        int whiteColor = getResources().getColor(R.color.white);
        int blackColor = getResources().getColor(R.color.darkColor);

        if (themeColor.equalsIgnoreCase("White")) {
            toolbar.setBackgroundColor(whiteColor);
            toolbarTitle.setTextColor(blackColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu));
            ivMenu.setColorFilter(Color.DKGRAY);

        } else {
            toolbar.setBackgroundColor(blackColor);
            toolbarTitle.setTextColor(whiteColor);
            ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_white));
            ivMenu.setColorFilter(Color.WHITE);

        }

    }

    /**
     * Runs setLayout again on each "ChangeLayout" broadcast, so a theme change made elsewhere
     * shows at once; an empty stored value is mapped to "Dark", which lands in the same branch as
     * any non-"White" value.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String themeColor = pref.getString("theme");
            if (themeColor.equalsIgnoreCase("")) {
                themeColor = "Dark";
            }
            setLayout(themeColor);
        }
    };

    /**
     * Puts all three drawer rows into their unselected look, the same reset setSelection does
     * before highlighting one.
     */
    private void setUnSelected() {

        llSettings.setBackground(nonSelectedMenuBackground);
        llAboutUs.setBackground(nonSelectedMenuBackground);
        llMoreApps.setBackground(nonSelectedMenuBackground);


        ivSettings.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        ivAboutUs.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        ivMoreApps.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);


        tvSettings.setTextColor(nonSelectedColor);
        tvAboutUs.setTextColor(nonSelectedColor);
        tvMoreApps.setTextColor(nonSelectedColor);
    }


    /**
     * Sends a plain-text ACTION_SEND intent whose text ends with this app's package name; it
     * starts with no chooser, so if no app handles ACTION_SEND, startActivity throws
     * ActivityNotFoundException.
     */
    public void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey, I recommend you to Share this app with friends https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the theme each time the activity returns to the foreground, which also covers
        // changes made while it was paused.
        String themeColor = pref.getString("theme");
        setLayout(themeColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so the two calls must stay paired.
        unregisterReceiver(receiver);
    }

    /**
     * The photo and video tabs ask for storage through this activity. Once it is granted, home is
     * opened again so that both tabs load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial or an empty result leaves the current screen
        // as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fragmentChanger(new HomeFragment(), getString(R.string.app_name));
        }
    }

    /**
     * Swaps the content area to frag with a replace and no back stack, so Back never pops
     * fragments. onBackPressed routes back to home itself. The name is both the fragment tag and
     * the toolbar title. A new screen starts the "press again" count afresh.
     */
    public void fragmentChanger(Fragment frag, String name) {
        backPressCounter = 0;

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The name doubles as the fragment tag, so a later lookup by tag uses the same text as the
        // title.
        transaction.replace(R.id.contain_main, frag, name);
        transaction.commit();
        // String concatenation shows a null name as the text "null" rather than failing.
        toolbarTitle.setText("" + name);
        hideKeyboard();
        closeDrawer();
    }

    /**
     * The isDrawerOpen guard makes repeated calls harmless; closeDrawer below mirrors it.
     */
    private void openDrawer() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The counter is incremented first, then reset on every path except the "press again" toast.
     * On the home screen, the first press gives count 1 and shows the toast. A second press before
     * the delayed reset gives count 2 and finishes the activity. Closing the drawer, returning
     * home or opening a screen also resets it to 0, so those presses never count toward exiting.
     */
    @Override
    public void onBackPressed() {
        backPressCounter++;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            backPressCounter = 0;
        } else {
            if (backPressCounter == 2) {
                backPressCounter = 0;
                finish();
            } else if (!toolbarTitle.getText().toString().equalsIgnoreCase(getString(R.string.app_name))) {

                fragmentChanger(new HomeFragment(), getString(R.string.app_name));
                backPressCounter = 0;

            } else {

                Toast.makeText(context, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();

                // Reset the counter if the second press doesn't come within 3 seconds
                Runnable runnable = new Runnable() {
                    public void run() {
                        backPressCounter = 0;
                    }
                };
                // The reset runs 3000 ms later whether or not the second press arrives, so a press
                // after that window starts again at 1.
                handler.postDelayed(runnable, 3000);
            }
        }


    }

    @OnClick({R.id.llSettings, R.id.llAboutUs, R.id.llMoreApps})
    public void onViewClicked(View view) {
        // Each row opens its own screen: llSettings opens SettingFragment, llAboutUs opens
        // FavouriteFragment, and llMoreApps opens PrivacyPolicyFragment, each titled from its own
        // string resource.
        switch (view.getId()) {
            case R.id.llSettings:
                Fragment settingFragment = new SettingFragment();
                fragmentChanger(settingFragment, getString(R.string.setting));
                // The highlight is set after the fragment swap; returning home through Back does
                // not clear it.
                setSelection(llSettings, ivSettings, tvSettings);
                closeDrawer();
                break;
            case R.id.llAboutUs:
                Fragment aboutFragment = new FavouriteFragment();
                fragmentChanger(aboutFragment, getString(R.string.favourite));
                setSelection(llAboutUs, ivAboutUs, tvAboutUs);
                closeDrawer();
                break;
            case R.id.llMoreApps:
                Fragment privacyFragment = new PrivacyPolicyFragment();
                fragmentChanger(privacyFragment, getString(R.string.privacy_policy));
                setSelection(llMoreApps, ivMoreApps, tvMoreApps);
                closeDrawer();
                break;
        }
    }

    /**
     * Resets all three rows first, so exactly one row stays highlighted. The selected icon uses
     * the one-argument setColorFilter, which tints with SRC_ATOP, while unselected icons use
     * SRC_IN.
     */
    private void setSelection(LinearLayout selectedDrawerLayout, ImageView selectedIV, TextView selectedTV) {

        llSettings.setBackground(nonSelectedMenuBackground);
        llAboutUs.setBackground(nonSelectedMenuBackground);
        llMoreApps.setBackground(nonSelectedMenuBackground);


        ivSettings.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        ivAboutUs.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        ivMoreApps.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);


        tvSettings.setTextColor(nonSelectedColor);
        tvAboutUs.setTextColor(nonSelectedColor);
        tvMoreApps.setTextColor(nonSelectedColor);


        selectedDrawerLayout.setBackground(selectedMenuBackground);
        selectedIV.setColorFilter(selectedColor);
        selectedTV.setTextColor(selectedColor);
    }


}
