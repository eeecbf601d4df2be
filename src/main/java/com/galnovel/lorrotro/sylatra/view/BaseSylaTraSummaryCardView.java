/*
 * Base card view that injects its dependencies from its own constructor, right after CardView is
 * set up. The component manager is created lazily without locking or volatile, through
 * ViewComponentManager(this, false). inject casts the component to SylaTraSummaryCardInjector and
 * passes this as SylaTraSummaryCardView; the injected flag blocks a second pass.
 */
package com.galnovel.lorrotro.sylatra.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSylaTraSummaryCardView extends CardView implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    BaseSylaTraSummaryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside this constructor, so subclass field initializers execute afterwards and
        // would overwrite any injected value they also assign.
        this.inject();
    }

    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = this.createComponentManager();
        }

        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SylaTraSummaryCardInjector) this.generatedComponent()).inject((SylaTraSummaryCardView) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
