/*
 * Tints the progress drawable with a palette color picked by role, falling back to the primary
 * role when none is set.
 */
package com.galnovel.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import dalravan.DalravanManager;

public class CobrandedAnimatedProgressBar extends BaseCobrandedAnimatedProgressBar {
    DalravanManager palette;
    private DalravanManager.ColorRole color;

    public CobrandedAnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColor();
    }

    public void updateColor() {
        // With no role yet, setColor stores PRIMARY and calls back here, so the tint branch runs
        // on that second pass.
        if (color == null) {
            setColor(DalravanManager.ColorRole.PRIMARY);
        } else {
            int color = palette.getColor(this.color);
            getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public final void setColor(DalravanManager.ColorRole color) {
        this.color = color;
        updateColor();
    }
}
