package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages flip over in place around their horizontal axis. */
public class VerticalFlipTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000f);
        page.setRotationX(180f * position);
        // only the side facing the viewer is shown
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
