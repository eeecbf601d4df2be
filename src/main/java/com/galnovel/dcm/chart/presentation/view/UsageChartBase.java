/*
 * Injection layer for UsageChart. It asks the view's generated component, cast to
 * UsageChartInjector, to inject the concrete UsageChart, and it does this once per instance.
 */
package com.galnovel.dcm.chart.presentation.view;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

abstract class UsageChartBase<C extends com.github.mikephil.charting.charts.BarLineChartBase<D>, E extends Entry, S extends com.github.mikephil.charting.data.DataSet<E>, D extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<S>>
        extends BaseChart<C, E, S, D> {

    private boolean injected3;

    UsageChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureInjected();
    }

    @Override
    protected void ensureInjected() {
        // Because this overrides ensureInjected, InjectableViewAnimator's constructor call already
        // lands here; the flag makes this constructor's call a no-op, and the ChartViewInjector
        // path is not used.
        if (!injected3) {
            injected3 = true;
            UsageChartInjector components = (UsageChartInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // Only UsageChart instances pass this cast.
            UsageChart holder = (UsageChart) UnsafeCasts.unsafeCast(this);
            components.inject(holder);
        }
    }
}
