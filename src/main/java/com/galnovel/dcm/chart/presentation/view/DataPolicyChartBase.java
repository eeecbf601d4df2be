package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

abstract class DataPolicyChartBase<C extends com.github.mikephil.charting.charts.b_2, E extends Entry, S extends p4.h_2<E>, D extends p4.g_2>
        extends BaseChart<C, E, S, D> {

    /**
     * ensureInjected is first called from the InjectableViewAnimator constructor, so injection
     * finishes before BaseChart.initView runs. injected2 has no initializer, so the call in this
     * constructor is a no-op.
     */
    private boolean injected2;

    DataPolicyChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureInjected();
    }

    @Override
    protected void ensureInjected() {
        if (!injected2) {
            injected2 = true;
            DataPolicyChartInjector components = (DataPolicyChartInjector) ((iw.c_2) iw.e_2.a(this)).s();
            DataPolicyChart holder = (DataPolicyChart) iw.e_2.a(this);
            components.inject(holder);
        }
    }
}
