/*
 * Hilt base for the animated progress bar. Its constructor injects the view once, right after the
 * AnimatedProgressBar constructor, through a ViewComponentManager that is created on first use
 * without locking. Because of that order, fields are set before the subclass constructor body
 * runs.
 */
package com.galnovel.uicommons.dalravan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CobrandedAnimatedProgressBar extends AnimatedProgressBar implements GeneratedComponentManager<Object> {

    private ViewComponentManager  componentManager;
    private boolean injected;

    protected ViewComponentManager createComponentManager(){
        return new ViewComponentManager(this,  false);
    }

    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject(){
        // The flag limits injection to a single run per instance, even if inject is called again.
        if (!injected) {
            injected = true;
            // The component must implement CobrandedAnimatedProgressBarInjector, or this cast
            // throws ClassCastException.
            final CobrandedAnimatedProgressBarInjector injector = (CobrandedAnimatedProgressBarInjector) generatedComponent();
            injector.injectCobrandedAnimatedProgressBar(UnsafeCasts.<CobrandedAnimatedProgressBar>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    Hilt_CobrandedAnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before CobrandedAnimatedProgressBar's constructor body calls updateColor, which
        // relies on brandingTheme.
        inject();
    }
}
