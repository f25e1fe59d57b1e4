/*
 * Adds nothing to SHImageView: both constructors pass straight through, so loading, caching and
 * scale type work exactly as there.
 */
package com.tordero.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view for the refresh header's gif; it shows the gif's first frame.
 */
public class SHGifImageView extends SHImageView {

    public SHGifImageView(Context context) {
        super(context);
    }

    public SHGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
