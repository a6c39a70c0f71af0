package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages zoom out and dim as they slide away, and zoom back in as they arrive. */
public class ZoomOutTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        // keeps the shrunken pages close together
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / (1 - 0.85f) * 0.5f);
    }
}
