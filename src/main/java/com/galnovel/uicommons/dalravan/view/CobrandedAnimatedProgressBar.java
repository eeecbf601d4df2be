/*
 * Progress bar that tints its progress drawable with a brand color from the injected
 * DalravanManager, using the PRIMARY role unless setColor picks another.
 */
package com.galnovel.uicommons.dalravan.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;
import app.dalravan.DalravanManager.ColorRole;

public class CobrandedAnimatedProgressBar extends Hilt_CobrandedAnimatedProgressBar {

    DalravanManager brandingTheme;

    private ColorRole color;

    public CobrandedAnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColor();
    }

    public void updateColor() {
        // With no role yet, setColor stores PRIMARY and calls back here, so the constructor's
        // first call recurses once and then tints.
        if (color == null) {
            setColor(ColorRole.PRIMARY);
        } else {
            // brandingTheme is already set by the Hilt superclass constructor when this
            // constructor first calls updateColor.
            int cobrandedColor = brandingTheme.getCobrandedColor(color);
            getProgressDrawable().setColorFilter(cobrandedColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public final void setColor(ColorRole color) {
        this.color = color;
        updateColor();
    }
}
