package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages are tossed like a coin, tumbling end over end in place as they shrink. */
public class TossTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        float scale = 1f - Math.abs(position);
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setRotationX(540f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
