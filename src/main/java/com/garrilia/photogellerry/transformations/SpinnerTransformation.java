package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages spin a full turn in place round their centre while fading into each other. */
public class SpinnerTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setRotation(-360f * position);
        page.setAlpha(1f - Math.abs(position));
    }
}
