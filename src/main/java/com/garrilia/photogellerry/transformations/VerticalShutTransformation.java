package com.garrilia.photogellerry.transformations;

import android.view.View;

/** The page shuts vertically into a line across its middle and the next one opens out of it. */
public class VerticalShutTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setScaleY(Math.max(0f, 1f - 2 * Math.abs(position)));
    }
}
