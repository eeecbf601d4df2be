/*
 * Image view that tints its current drawable in place with a brand color role, PRIMARY unless
 * setColor chooses another. The tint is reapplied whenever the image or the role changes.
 */
package com.galnovel.uicommons.dalravan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;
import app.dalravan.DalravanManager.ColorRole;

@SuppressLint("AppCompatCustomView")
public class CobrandedImageView extends Hilt_CobrandedImageView {

    protected DalravanManager brandingTheme;

    private ColorRole color;

    public CobrandedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public void applyBranding() {
        // The first call has no role, so setColor stores PRIMARY and re-enters here once to do the
        // tinting.
        if (color == null) {
            setColor(ColorRole.PRIMARY);
        } else if (brandingTheme != null) {
            int cobrandedColor = brandingTheme.getCobrandedColor(color);
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // mutate() keeps the filter off other drawables that share this drawable's state.
                // SRC_IN fills the image's opaque pixels with the brand color.
                drawable.mutate().setColorFilter(cobrandedColor, PorterDuff.Mode.SRC_IN);
            }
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

    public final void setColor(ColorRole color) {
        this.color = color;
        applyBranding();
    }
}
