package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages stay in place and fade out into the next one. */
public class FadeOutTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
