/*
 * Text view whose text colour is looked up in the CobrandPalette by a ColorTone, which falls back
 * to PRIMARY when none is set.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.util.AttributeSet;

import app.core.cobrand.CobrandPalette;

public class CobrandedFontTextView extends CompatTextView {
    CobrandPalette theme;
    private CobrandPalette.ColorTone color;

    public CobrandedFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColor();
    }

    public void applyColor() {
        // With no tone yet, setColor stores PRIMARY and calls back here; on that second pass color
        // is non-null, so the recursion stops after one step.
        if (color == null) {
            setColor(CobrandPalette.ColorTone.PRIMARY);
        } else if (theme != null) {
            setTextColor(theme.getTextColor(color));
        }
    }

    public final void setColor(CobrandPalette.ColorTone color) {
        this.color = color;
        applyColor();
    }
}
