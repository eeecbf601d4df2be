/*
 * Radio button that reads one color state list from the injected theme. It uses that list for both
 * the button tint and the text color. The colors are applied once, at construction, after the base
 * constructor has injected theme.
 */
package com.galnovel.uicommons.dalravan.view.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;

public class CobrandedRadioButton extends CobrandedRadioButtonBase {

    DalravanManager theme;

    public CobrandedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTheme();
    }

    public final void applyTheme() {
        ColorStateList colors = theme.getButtonColorStateList();
        setButtonTintList(colors);
        setTextColor(colors);
    }
}
