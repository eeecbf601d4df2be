/*
 * Text view whose text color comes from the theme for a chosen color role; setting a role stores
 * it and reapplies the color right away.
 */
package com.galnovel.view.font;

import android.content.Context;
import android.util.AttributeSet;
import dalravan.DalravanManager;

public class CobrandedTextView extends FontTextView {

    DalravanManager theme;
    /**
     * Stays null until setColor runs; the constructor's applyColor call sets it to PRIMARY.
     */
    private DalravanManager.ColorRole colorRole;

    public CobrandedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColor();
    }

    public final void setColor(DalravanManager.ColorRole colorRole) {
        this.colorRole = colorRole;
        applyColor();
    }

    // Falls back to the primary color role when none has been set
    public void applyColor() {
        // With no role, setColor stores PRIMARY and calls back here; that second pass takes the
        // else branch, so the recursion goes only one level deep.
        if (colorRole == null) {
            setColor(DalravanManager.ColorRole.PRIMARY);
        } else if (theme != null) {
            setTextColor(theme.getColor(colorRole));
        }
    }
}
