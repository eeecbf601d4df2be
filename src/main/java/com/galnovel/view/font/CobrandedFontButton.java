/*
 * Button whose background drawable comes from the CobrandPalette in theme; the constructor applies
 * it once, and updateBackground can apply it again later.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.util.AttributeSet;

import app.core.cobrand.CobrandPalette;

public class CobrandedFontButton extends CompatButton {
    CobrandPalette theme;

    public CobrandedFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void updateBackground() {
        setBackground(theme.getButtonBackground());
    }
}
