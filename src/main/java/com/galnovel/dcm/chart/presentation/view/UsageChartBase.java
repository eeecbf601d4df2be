package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

abstract class UsageChartBase<C extends com.github.mikephil.charting.charts.b_2, E extends Entry, S extends p4.h_2<E>, D extends p4.g_2>
        extends BaseChart<C, E, S, D> {

    /**
     * Set during the InjectableViewAnimator constructor, and not reset afterwards because it has
     * no initializer. The later call in this constructor is therefore a no-op.
     */
    private boolean injected3;

    UsageChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureInjected();
    }

    @Override
    protected void ensureInjected() {
        if (!injected3) {
            injected3 = true;
            UsageChartInjector components = (UsageChartInjector) ((iw.c_2) iw.e_2.a(this)).s();
            UsageChart holder = (UsageChart) iw.e_2.a(this);
            components.inject(holder);
        }
    }
}
