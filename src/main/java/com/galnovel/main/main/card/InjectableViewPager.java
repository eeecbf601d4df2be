/*
 * Base pager that gets a Hilt component for itself and runs member injection once, from its
 * constructor. generatedComponent builds a ViewComponentManager on first use and delegates to it.
 * inject casts the component to StatusCardPagerInjector and hands it this pager, cast to
 * StatusCardPager, so only that subclass can be constructed.
 */
package com.galnovel.main.main.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableViewPager extends ViewPager implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;
    private boolean injected;

    InjectableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        inject();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops, so a subclass calling inject again does not
        // inject twice.
        if (!injected) {
            injected = true;
            ((StatusCardPagerInjector) generatedComponent()).injectStatusCardPager((StatusCardPager) UnsafeCasts.unsafeCast(this));
        }
    }
}
