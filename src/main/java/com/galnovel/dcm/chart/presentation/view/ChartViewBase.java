/*
 * Shared chart base that holds the package-private colorScheme, which ChartViewInjections sets and
 * subclasses read for colours.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import app.dalravan.DalravanManager;

public abstract class ChartViewBase extends InjectableViewAnimator {

    DalravanManager colorScheme;

    public ChartViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
