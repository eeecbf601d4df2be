package com.galnovel.dcm.filter.presentation.activity.usage;

import android.content.Context;

import c.b_2;

import com.galnovel.dcm.filter.data.Filter;

import filterbase.BaseFilterActivity;
import filterbase.FilterPresenter;

abstract class BaseUsageFilterActivity<P extends FilterPresenter<F>, F extends Filter> extends BaseFilterActivity<P, F> {

    private boolean injected = false;

    /**
     * Injection waits until a context is available instead of running in the constructor.
     */
    BaseUsageFilterActivity() {
        super();
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag keeps injection to one run even if inject() is called again.
        if (!injected) {
            injected = true;
            ((UsageFilterActivityInjector) ((iw.c_2) iw.e_2.a(this)).s()).inject((UsageFilterActivity) iw.e_2.a(this));
        }
    }
}
