/*
 * Radio button coloured from the CobrandPalette in theme: a single ColorStateList tints both the
 * button drawable and the text.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.core.cobrand.CobrandPalette;

public class CobrandedFontRadioButton extends CompatRadioButton {
    CobrandPalette theme;

    public CobrandedFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    /**
     * Being final, the call from the constructor cannot reach a subclass override before that
     * subclass is initialised.
     */
    public final void applyTint() {
        ColorStateList color = theme.getRadioButtonTint();
        setButtonTintList(color);
        setTextColor(color);
    }
}
