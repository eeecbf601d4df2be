package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the real-time blur view (not served; it blurs what lies behind it with the
 * renderer): a veil over what lies behind, more opaque as the blur radius grows (up to 25).
 */
public class RealtimeBlurView extends View {

    private float blurRadius;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = (int) (Math.min(blurRadius, 25f) / 25f * 200);
        canvas.drawColor(Color.argb(alpha, 255, 255, 255));
    }
}
