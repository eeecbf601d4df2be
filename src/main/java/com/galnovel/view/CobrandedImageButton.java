/*
 * Keeps the button's image tinted by the palette, since both image setters run applyPalette after
 * the image changes.
 */
package com.galnovel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import dalravan.DalravanManager;

@SuppressLint("AppCompatCustomView")
public class CobrandedImageButton extends BaseCobrandedImageButton {
    DalravanManager palette;

    public CobrandedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPalette();
    }

    public void applyPalette() {
        if (palette != null) {
            // Calls the superclass setter so the tinted drawable does not pass back through the
            // overridden setImageDrawable, which would run applyPalette again without end.
            super.setImageDrawable(palette.tintDrawable(getDrawable()));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyPalette();
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        applyPalette();
    }
}
