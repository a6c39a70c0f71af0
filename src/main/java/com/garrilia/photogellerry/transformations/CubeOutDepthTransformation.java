package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Outer cube turn in which each face darkens into the depth as it turns away. */
public class CubeOutDepthTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setAlpha(1f - Math.abs(position) / 2);
        page.setCameraDistance(20000f);
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setRotationY(90f * position);
    }
}
