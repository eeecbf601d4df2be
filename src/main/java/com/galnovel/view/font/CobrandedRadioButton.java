/*
 * Radio button that, on construction, reads one color state list from the theme and uses it for
 * both the button tint and the text color.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import dalravan.DalravanManager;

public class CobrandedRadioButton extends FontRadioButton {

    DalravanManager theme;

    public CobrandedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    /**
     * Being final, the constructor's call always runs this body rather than a subclass override.
     */
    public final void applyTint() {
        ColorStateList tint = theme.getRadioButtonTint();
        setButtonTintList(tint);
        setTextColor(tint);
    }
}
