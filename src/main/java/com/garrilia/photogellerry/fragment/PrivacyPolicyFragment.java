/*
 * Shows a themed screen with contact and rate rows. Tapping the contact row opens a mail chooser
 * with the app name in the subject. Tapping the rate row sends a plain-text share of a store link
 * built from the app's package name. The theme colours are applied once, when the view is created.
 */
package com.garrilia.photogellerry.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.baseclass.BaseFragment;
import com.garrilia.photogellerry.widgets.DTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivacyPolicyFragment extends BaseFragment {
    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;
    @BindView(R.id.tvUserName)
    DTextView tvUserName;
    @BindView(R.id.tvContactUs)
    DTextView tvContactUs;
    @BindView(R.id.tvRateUs)
    DTextView tvRateUs;
    @BindView(R.id.tvAboutUs)
    DTextView tvAboutUs;
    @BindView(R.id.llContactUs)
    LinearLayout llContactUs;
    @BindView(R.id.llRateUs)
    LinearLayout llRateUs;
    Unbinder unbinder;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        context = getContext();
        unbinder = ButterKnife.bind(this, view);
        String color = pref.getString("theme");
        setLayout(color);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The "White" theme, compared ignoring case, gives dark text and a black avatar border. Any
     * other value gives a dark background with white text and a white border.
     */
    private void setLayout(String color) {
        int white = getResources().getColor(R.color.white);
        int darkGray = getResources().getColor(R.color.darkColor);
        if (color.equalsIgnoreCase("White")) {
            llMain.setBackgroundColor(white);
            tvUserName.setTextColor(darkGray);
            tvContactUs.setTextColor(darkGray);
            tvRateUs.setTextColor(darkGray);
            tvAboutUs.setTextColor(darkGray);
            ivProfilePic.setBorderColor(context.getResources().getColor(R.color.black));
        } else {
            llMain.setBackgroundColor(darkGray);
            tvUserName.setTextColor(white);
            tvContactUs.setTextColor(white);
            tvRateUs.setTextColor(white);
            tvAboutUs.setTextColor(white);
            ivProfilePic.setBorderColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * One handler serves both rows and dispatches on the view id. ButterKnife wires it during bind
     * in onCreateView.
     */
    @OnClick({R.id.llContactUs, R.id.llRateUs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llContactUs:
                mailTo();
                break;
            case R.id.llRateUs:
                shareApp(context);
                break;
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI offers only apps that handle mail addresses.
     */
    private void mailTo() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "contact@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "From the "+ getString(R.string.app_name) + " Application ");
        // createChooser shows the picker every time, even when a default mail app is set.
        startActivity(Intent.createChooser(emailIntent, "Email to -"));
    }

    /**
     * Uses the context passed in rather than the field. The share text ends with the package name,
     * so the link points to this app. The intent is not wrapped in a chooser, so the system's
     * usual ACTION_SEND handling applies.
     */
    public void shareApp(Context context) {
        final String appPackageName = context.getPackageName(); // package name of the app
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I recommend you to Share this app with friends https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }
}
