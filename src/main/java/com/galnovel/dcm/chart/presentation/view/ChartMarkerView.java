/*
 * Base marker popup for a highlighted chart point. It inflates the shared marker layout, writes
 * the entry's Y value formatted by the subclass into the text view, and positions itself relative
 * to the point.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.di3.DimensionIds;
import app.di3.LayoutIds;
import app.di3.ViewIds;

@SuppressLint("ViewConstructor")
public abstract class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context) {
        super(context, LayoutIds.markerView);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        super.refreshContent(entry, highlight);
        float y = entry.getY();

        // The text view is looked up again on every refresh rather than being held in a field.
        TextView tvContent =  findViewById(ViewIds.markerText);

        tvContent.setText(formatValue(y));
    }

    abstract String formatValue(float value);

    @Override
    public MPPointF getOffset() {
        int margin = getContext().getResources().getDimensionPixelSize(DimensionIds.dimenMargin);
        // For example, width 100, height 40 and margin 20 give an offset of (-52, -30). The marker
        // is centred horizontally, shifted left by a tenth of the margin, and its bottom edge sits
        // half a margin below the point.
        return new MPPointF((float) (-getWidth() * 0.5 - 0.1f * (double) margin), (float) (-getHeight() + margin * 0.5));
    }
}
