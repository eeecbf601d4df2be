/*
 * Hilt base for CobrandedToolbar. It injects the toolbar once, right after the AppCompat Toolbar
 * constructor, through a component manager that is built lazily without locking.
 */
package com.galnovel.uicommons.dalravan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CobrandedToolbar extends Toolbar implements GeneratedComponentManager<Object> {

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
        // The flag prevents a second injection. It is set before the injector call, so a failure
        // is not retried.
        if (!injected) {
            injected = true;
            // The component must implement CobrandedToolbarInjector, otherwise this cast throws
            // ClassCastException.
            final CobrandedToolbarInjector injector = (CobrandedToolbarInjector) generatedComponent();
            injector.injectCobrandedToolbar(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    Hilt_CobrandedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dalravanManager, imageLoader and mainDispatcher are filled here, before the
        // CobrandedToolbar constructor body runs.
        inject();
    }
}
