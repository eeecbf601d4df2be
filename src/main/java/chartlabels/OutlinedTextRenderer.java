/*
 * Draws each chart label twice at the same point: first a white 6-pixel stroked copy of the given
 * paint, then the original paint on top.
 */
package chartlabels;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LabelRenderer;

/**
 * Draws a text with a white outline.
 */
public class OutlinedTextRenderer extends LabelRenderer {

    @Override
    public void drawLabel(Canvas c, String formattedLabel, float x, float y, Paint paint) {
        Paint outlinePaint = new Paint(paint);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(6);
        outlinePaint.setStyle(Paint.Style.STROKE);

        // The outline is drawn first so that the normal text drawn after it covers its inner half
        // and stays readable.
        c.drawText(formattedLabel, x, y, outlinePaint);
        c.drawText(formattedLabel, x, y, paint);
    }
}
