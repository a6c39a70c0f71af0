package com.garrilia.photogellerry.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's TextView, set in the regular Raleway face. The layout editor's preview keeps the
 * default face.
 */
public class DTextView extends AppCompatTextView {

    public DTextView(Context context) {
        super(context);
        init(context);
    }

    public DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(FontUtils.fontName(context, 1));
        }
    }
}
