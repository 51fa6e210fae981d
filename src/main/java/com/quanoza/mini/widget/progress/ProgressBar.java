package com.quanoza.mini.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thin horizontal progress bar for the web page layouts.
 */
public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
