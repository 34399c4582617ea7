/*
 * All three constructors call init after the superclass constructor, so the typeface is set
 * whether the view is built in code or inflated from XML, with or without a default style.
 */
package com.torvozo.droidbatteryprotector.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text in the Poppins typeface from the app's assets.
 */
public class PoppinsTextView extends TextView {

    public PoppinsTextView(Context context) {
        super(context);
        init();
    }

    public PoppinsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PoppinsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each instance loads the font file from assets again. If the asset is missing,
        // createFromAsset throws and the view cannot be built.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
