package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages whirl in place like a fidget spinner, shrinking to nothing, the next one growing back. */
public class FidgetSpinTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        // the page stays centred instead of sliding
        page.setTranslationX(-position * page.getWidth());
        page.setRotation(-1260f * position);
        if (Math.abs(position) < 0.5f) {
            float scale = 1f - 2 * Math.abs(position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            // the other page has the middle
            page.setAlpha(0f);
        }
    }
}
