/*
 * Hooks dependency injection into the data policy filter activity's lifecycle. The constructor
 * registers a context-available listener, and that listener calls inject, which asks the
 * activity's component for a DataPolicyFilterActivityInjector and injects this instance.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.dcm.filter.data.Filter;

import filterui.BaseFilterActivity;
import filterui.FilterPresenter;

abstract class BaseDataPolicyFilterActivity<P extends FilterPresenter<F>, F extends Filter> extends BaseFilterActivity<P, F> {

    /**
     * Set before injecting so that repeated inject calls do nothing.
     */
    private boolean injected = false;

    BaseDataPolicyFilterActivity() {
        super();
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The casts below require this instance to be a DataPolicyFilterActivity whose component
        // implements DataPolicyFilterActivityInjector; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((DataPolicyFilterActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DataPolicyFilterActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
