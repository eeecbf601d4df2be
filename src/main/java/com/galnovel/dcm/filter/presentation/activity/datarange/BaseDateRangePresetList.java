/*
 * Base for the date range preset list that makes the LinearLayout its own injection host. It
 * lazily builds a ViewComponentManager, exposes that manager's component, and injects the view
 * from each constructor.
 */
package com.galnovel.dcm.filter.presentation.activity.datarange;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class BaseDateRangePresetList extends LinearLayout implements GeneratedComponentManager<Object> {

    private boolean injected;
    private ViewComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            // Created on first use, so generatedComponent can be called from the constructor;
            // subclasses may override createComponentManager.
            componentManager = createComponentManager();
        }

        return componentManager;
    }

    BaseDateRangePresetList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @TargetApi(21)
    BaseDateRangePresetList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection runs inside the super constructor chain, before a subclass's field
        // initializers, so a subclass field with an initializer would overwrite any value injected
        // into it.
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DateRangePresetListInjector) generatedComponent()).inject((DateRangePresetList) UnsafeCasts.unsafeCast(this));
        }
    }
}
