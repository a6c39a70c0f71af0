package com.garrilia.photogellerry.transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The pager keeps its page views when another transformation is picked, so each call starts from
 * the page as laid out; a transformation then changes only what its effect needs, and only for the
 * pages on screen, between -1 and 1.
 */
abstract class BaseTransformation implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1 || position > 1) {
            // off screen
            page.setAlpha(0f);
        } else {
            onTransform(page, position);
        }
    }

    abstract void onTransform(View page, float position);
}
