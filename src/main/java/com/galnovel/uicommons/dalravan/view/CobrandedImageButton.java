/*
 * Image button that replaces each image it receives with a tinted copy produced by the injected
 * DalravanManager. Both image setters funnel into applyBranding.
 */
package com.galnovel.uicommons.dalravan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;

@SuppressLint("AppCompatCustomView")
public class CobrandedImageButton extends Hilt_CobrandedImageButton {

    DalravanManager brandingTheme;

    public CobrandedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public void applyBranding() {
        // Skipped while brandingTheme is null, so the image stays untinted until injection has
        // happened.
        if (brandingTheme != null) {
            Drawable coloredDrawable = brandingTheme.createTintedDrawable(getDrawable());
            // Calls super directly, because the overridden setImageDrawable would call
            // applyBranding again and recurse without end.
            super.setImageDrawable(coloredDrawable);
        }
    }

    @Override
    public void setImageDrawable(Drawable r) {
        super.setImageDrawable(r);
        applyBranding();
    }

    @Override
    public void setImageResource(int resource) {
        super.setImageResource(resource);
        applyBranding();
    }
}
