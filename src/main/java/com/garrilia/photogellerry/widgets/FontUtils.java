/*
 * Loads Raleway typefaces from the app's asset folder and applies them to text views, walking
 * nested view groups so one call can restyle a whole layout. Every call to createTypeface or
 * fontName reads the font file again and returns a new Typeface.
 */
package com.garrilia.photogellerry.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {
    /**
     * The flag only picks between bold and italic, so false gives italic rather than regular.
     */
    public static Typeface createTypeface(Context context, boolean bold) {
        return bold ?
                Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Bold.ttf") :
                Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Italic.ttf");
    }

    public static void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        // Depth-first: TextView subclasses take the font, nested groups are walked in turn, and
        // any other view is left alone.
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView) ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /**
     * Overloads resolve on the static type, so a ViewGroup passed as a View is not walked.
     */
    public static void setFont(View v, Typeface font){
        if (v instanceof TextView) ((TextView) v).setTypeface(font);
    }


    // 1 regular, 2 medium, 3 light, 4 bold, 5 italic; anything else falls back to regular
    public static Typeface fontName(Context context, int type){

        Typeface tf;
        // For example, type 3 yields Light, while 0 or 6 reaches the default branch.
        switch (type){

            case 1:

                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");

                break;

            case 2:

                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Medium.ttf");

                break;

            case 3:

                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Light.ttf");

                break;

            case 4:

                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Bold.ttf");

                break;

            case 5:

                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Italic.ttf");

                break;

                default:

                    tf = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");

                    break;

        }

        return tf;

    }
}
