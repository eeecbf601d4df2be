/*
 * ViewAnimator base that lazily creates a Hilt ViewComponentManager and injects the view from the
 * generated component during construction. Subclasses can override ensureInjected to use their own
 * injector interface instead of ChartViewInjector. The injected flag keeps the default path to a
 * single run per instance.
 */
package com.galnovel.dcm.chart.presentation.view;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class InjectableViewAnimator extends ViewAnimator implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;
    private boolean injected;

    InjectableViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureInjected();
    }

    public final ViewComponentManager getComponentManager() {
        // Created on first use, because generatedComponent() is already needed during construction.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // The false argument means the view is not given fragment-level bindings.
        return new ViewComponentManager(this, false);
    }

    protected void ensureInjected() {
        if (!injected) {
            injected = true;
            // The generated component must implement ChartViewInjector, or this cast throws.
            ChartViewInjector components = (ChartViewInjector) generatedComponent();
            ChartViewBase holder = (ChartViewBase) UnsafeCasts.unsafeCast(this);
            components.inject(holder);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
