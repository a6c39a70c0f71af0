package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Pages sweep round the middle of their bottom edge like the blades of a fan. */
public class FanTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setPivotY(page.getHeight());
        page.setRotation(90f * position);
    }
}
