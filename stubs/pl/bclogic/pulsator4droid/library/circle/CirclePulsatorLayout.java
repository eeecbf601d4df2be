package pl.bclogic.pulsator4droid.library.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Stand-in for the circle variant of the pulsator layout, a fork that no registry serves: the
 * served PulsatorLayout draws the pulses, and this leaves a circle of the given radius at the
 * centre clear of them, so that the view in the middle stays plain.
 */
public class CirclePulsatorLayout extends PulsatorLayout {

    private float centerCircularMaskRadius;

    public CirclePulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterCircularMaskRadius(float radius) {
        centerCircularMaskRadius = radius;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the pulses, the served layout's own child views, are masked.
        if (centerCircularMaskRadius <= 0 || child.getClass().getEnclosingClass() != PulsatorLayout.class) {
            return super.drawChild(canvas, child, drawingTime);
        }
        Path mask = new Path();
        mask.addCircle(getWidth() / 2f, getHeight() / 2f, centerCircularMaskRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipOutPath(mask);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }
}
