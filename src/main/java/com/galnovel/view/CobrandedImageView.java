/*
 * Tints the view's image with a palette color picked by role, falling back to the primary role,
 * and applies the tint again after each image change through either setter.
 */
package com.galnovel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import dalravan.DalravanManager;

@SuppressLint("AppCompatCustomView")
public class CobrandedImageView extends BaseCobrandedImageView {
    protected DalravanManager palette;

    private DalravanManager.ColorRole color;

    public CobrandedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColor();
    }

    public void applyColor() {
        // With no role yet, setColor stores PRIMARY and calls back here once; without a palette or
        // a drawable nothing is tinted.
        if (color == null) {
            setColor(DalravanManager.ColorRole.PRIMARY);
        } else if (palette != null) {
            int color = palette.getColor(this.color);
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so the filter does not spill
                // onto other views that share the same resource.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void setColor(DalravanManager.ColorRole color) {
        this.color = color;
        applyColor();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyColor();
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        applyColor();
    }
}
