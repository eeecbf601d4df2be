/*
 * Button that, as it is constructed, swaps its background for the drawable returned by the theme's
 * getButtonBackground.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.util.AttributeSet;
import dalravan.DalravanManager;

public class CobrandedButton extends FontButton {

    DalravanManager theme;

    public CobrandedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs right after the superclass setup, so the theme background replaces any background
        // set there.
        applyBackground();
    }

    public void applyBackground() {
        setBackground(theme.getButtonBackground());
    }

}
