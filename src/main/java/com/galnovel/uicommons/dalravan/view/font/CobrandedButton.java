/*
 * Button whose background comes from the injected theme manager. Because theme has no field
 * initializer, the value injected during the base constructor is still there when applyTheme reads
 * it.
 */
package com.galnovel.uicommons.dalravan.view.font;

import android.content.Context;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;

public class CobrandedButton extends CobrandedButtonBase {

    DalravanManager theme;

    public CobrandedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTheme();
    }

    public void applyTheme() {
        setBackground(theme.getButtonBackground());
    }
}
