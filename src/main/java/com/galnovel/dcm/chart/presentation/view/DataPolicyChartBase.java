/*
 * Injection layer for DataPolicyChart. It asks the view's generated component, cast to
 * DataPolicyChartInjector, to inject the concrete DataPolicyChart, and it does this once per
 * instance.
 */
package com.galnovel.dcm.chart.presentation.view;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

abstract class DataPolicyChartBase<C extends com.github.mikephil.charting.charts.BarLineChartBase<D>, E extends Entry, S extends com.github.mikephil.charting.data.DataSet<E>, D extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<S>>
        extends BaseChart<C, E, S, D> {

    private boolean injected2;

    DataPolicyChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureInjected();
    }

    @Override
    protected void ensureInjected() {
        // Because this overrides ensureInjected, the call from InjectableViewAnimator's
        // constructor already dispatches here; the flag turns the second call from this
        // constructor into a no-op. It does not call super, so the ChartViewInjector path is not
        // used.
        if (!injected2) {
            injected2 = true;
            DataPolicyChartInjector components = (DataPolicyChartInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // Only DataPolicyChart instances pass this cast.
            DataPolicyChart holder = (DataPolicyChart) UnsafeCasts.unsafeCast(this);
            components.inject(holder);
        }
    }
}
