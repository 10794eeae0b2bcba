/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (no version of the library is served): a plain
 * view that the screens show while a request runs.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
