package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages turn like the inner faces of a cube, around the edge they share. */
public class CubeInRotationTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setCameraDistance(20000f);
        // the axis is the edge shared with the neighbouring page
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setRotationY(-90f * position);
    }
}
