package com.garrilia.photogellerry.transformations;

import android.view.View;

/** The page shrinks in place until the next one pops up at half size and grows to full. */
public class PopTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        float scale = 1f - Math.abs(position);
        page.setTranslationX(-position * page.getWidth());
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
