package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages stay in place and fade out into the next one. */
public class FadeOutTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(1f - Math.abs(position));
    }
}
