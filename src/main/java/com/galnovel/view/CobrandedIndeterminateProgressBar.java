/*
 * Progress bar that runs indeterminate, with its spinner tinted by the palette's primary color
 * once in the constructor.
 */
package com.galnovel.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import core.common.branding.CobrandPalette;

public class CobrandedIndeterminateProgressBar extends BaseProgressBar {
    CobrandPalette colors;

    public CobrandedIndeterminateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupIndeterminateColor();
    }

    public void setupIndeterminateColor() {
        setIndeterminate(true);
        int primaryColor = colors.getColor(CobrandPalette.ColorTone.PRIMARY);
        // SRC_IN keeps the drawable's shape and alpha but replaces its color.
        getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
    }
}
