package com.garrilia.photogellerry.transformations;

import android.view.View;

/** The leaving page drops from its top-left corner as on a hinge, fading, and uncovers the next. */
public class HingeTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(0f);
        page.setPivotY(0f);
        // the next page (position > 0) waits underneath as laid out
        if (position <= 0) {
            page.setRotation(-90f * position);
            page.setAlpha(1f + position);
        }
    }
}
