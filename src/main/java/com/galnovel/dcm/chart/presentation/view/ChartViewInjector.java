/*
 * Component contract used by InjectableViewAnimator's default injection path.
 */
package com.galnovel.dcm.chart.presentation.view;

public interface ChartViewInjector {
    void inject(ChartViewBase it);
}
