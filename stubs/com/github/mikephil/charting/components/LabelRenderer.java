/*
 * Stand-in for MPAndroidChart (not served): draws one label's text; a subclass draws it otherwise.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LabelRenderer {
    public void drawLabel(Canvas c, String formattedLabel, float x, float y, Paint paint) {
        c.drawText(formattedLabel, x, y, paint);
    }
}
