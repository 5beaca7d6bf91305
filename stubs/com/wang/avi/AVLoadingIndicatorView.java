/*
 * Stand-in for the AVLoadingIndicatorView library (not served here): a plain view that shows its
 * background, one solid shape, instead of an animation.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
