/*
 * Stand-in for MPAndroidChart (not served): straight lines between the entries, filled down to the
 * zero line when the data set asks for it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Unlike the library, no circles or value text are drawn at the entries, and the fill's alpha is
 * fixed at 96 where the library's default is 85.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            line.moveTo(toPixelX(values.get(0).getX()), toPixelY(values.get(0).getY()));
            for (Entry e : values) {
                line.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(toPixelX(values.get(values.size() - 1).getX()), toPixelY(0));
                fill.lineTo(toPixelX(values.get(0).getX()), toPixelY(0));
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(96);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Math.max(2f, set.getLineWidth()));
            canvas.drawPath(line, paint);
        }
    }
}
