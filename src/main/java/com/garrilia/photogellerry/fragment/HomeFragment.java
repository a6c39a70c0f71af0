/*
 * Builds the start screen from a two-page ViewPager and links a TabLayout to it, so tapping a tab
 * and swiping between pages stay in step. The pager's adapter makes the image page at position 0
 * and the video page at position 1.
 */
package com.garrilia.photogellerry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilia.photogellerry.R;

/**
 * The start screen: the photos by folder and the videos by folder, one tab each.
 */
public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ViewPager homePager = view.findViewById(R.id.homePager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // The child fragment manager holds the two pages, so they belong to this fragment rather
        // than the activity. FragmentPagerAdapter calls getItem only when it does not already hold
        // that page.
        homePager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ImageFragment() : new VideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Photos" : "Videos";
            }
        });
        // Runs after setAdapter, so the tabs are built from getPageTitle as "Photos" and "Videos".
        tabLayout.setupWithViewPager(homePager);
        return view;
    }
}
