/*
 * Hilt base for CobrandedImageView. It injects the view once, right after the ImageView
 * constructor, through a component manager that is built lazily without synchronization.
 */
package com.galnovel.uicommons.dalravan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CobrandedImageView extends ImageView implements GeneratedComponentManager<Object> {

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
        // Repeat calls are ignored once the flag is set, so each instance is injected at most
        // once.
        if (!injected) {
            injected = true;
            // This cast fails with ClassCastException unless the component implements
            // CobrandedImageViewInjector.
            final CobrandedImageViewInjector injector = (CobrandedImageViewInjector) generatedComponent();
            injector.injectCobrandedImageView(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    Hilt_CobrandedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A drawable set by the ImageView constructor already triggers applyBranding with a null
        // theme. It is tinted only when the subclass constructor calls applyBranding again after
        // this injection.
        inject();
    }
}
