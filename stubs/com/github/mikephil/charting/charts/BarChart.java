/*
 * Stand-in for MPAndroidChart (not served): bars from the zero line up to each entry's value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * In this stub no value text is drawn over the bars and a highlighted bar gets no highlight shade,
 * unlike the library.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        paint.setStyle(Paint.Style.FILL);
        float halfWidth = data.getBarWidth() / 2;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                canvas.drawRect(toPixelX(e.getX() - halfWidth), toPixelY(e.getY()),
                        toPixelX(e.getX() + halfWidth), toPixelY(0), paint);
            }
        }
    }
}
