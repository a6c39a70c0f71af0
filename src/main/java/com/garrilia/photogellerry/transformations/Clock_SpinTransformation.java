package com.garrilia.photogellerry.transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages spin clockwise and shrink as they slide. */
public class Clock_SpinTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            float scale = 1f - Math.abs(position) / 2;
            page.setAlpha(1f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // a full clockwise turn while the page slides off to the left
            page.setRotation(-360f * position);
        }
    }
}
