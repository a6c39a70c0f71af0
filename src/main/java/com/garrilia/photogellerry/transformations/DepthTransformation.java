package com.garrilia.photogellerry.transformations;

import android.view.View;

/** The page leaving slides away to the left and the next one comes up from behind it, growing. */
public class DepthTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        if (position > 0) {
            // the page on the left slides as usual; the one on the right stays in place, under the
            // other one, and sinks back
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(-position * page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
