package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages spin clockwise and shrink as they slide. */
public class Clock_SpinTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        float scale = 1f - Math.abs(position) / 2;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // a full clockwise turn while the page slides off to the left
        page.setRotation(-360f * position);
    }
}
