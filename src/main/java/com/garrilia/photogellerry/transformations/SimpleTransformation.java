package com.garrilia.photogellerry.transformations;

import android.view.View;

/** Plain slide: the pages move with the pager and nothing else changes. */
public class SimpleTransformation extends BaseTransformation {
    @Override
    void onTransform(View page, float position) {
    }
}
