package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Outer cube turn that draws back mid-turn, both faces shrinking and growing again. */
public class CubeOutScalingTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        // the same scale for both faces at any offset, smallest halfway
        float scale = 1f - Math.abs(position) * (1f - Math.abs(position));
        page.setCameraDistance(20000f);
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setRotationY(90f * position);
    }
}
