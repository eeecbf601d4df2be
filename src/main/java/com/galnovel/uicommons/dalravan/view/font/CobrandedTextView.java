/*
 * Text view whose text color is looked up from the injected theme by color role. The role defaults
 * to PRIMARY, and setColor reapplies the color immediately.
 */
package com.galnovel.uicommons.dalravan.view.font;

import android.content.Context;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;
import app.dalravan.DalravanManager.ColorRole;

public class CobrandedTextView extends CobrandedTextViewBase {

    DalravanManager theme;

    private ColorRole color;

    public CobrandedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTextColor();
    }

    public final void setColor(ColorRole color) {
        this.color = color;
        updateTextColor();
    }

    public void updateTextColor() {
        // A null role goes through setColor, which calls back here with PRIMARY. Without a theme,
        // the current text color is left unchanged.
        if (color == null) {
            setColor(ColorRole.PRIMARY);
        } else if (theme != null) {
            setTextColor(theme.getCobrandedColor(color));
        }
    }
}
