package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages swing in place like gate wings, the leaving one on its left edge, the next its right. */
public class GateTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000f);
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        page.setRotationY(-90f * position);
    }
}
