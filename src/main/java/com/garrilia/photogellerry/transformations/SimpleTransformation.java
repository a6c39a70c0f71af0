package com.garrilia.photogellerry.transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Plain slide: the pages move with the pager and nothing else changes. */
public class SimpleTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // off screen
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
