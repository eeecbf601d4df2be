/*
 * Injects PermanentService's own fields through PermanentServiceComponent once, before the rest of
 * onCreate. Its inject override replaces the ancestor's rather than calling it.
 */
package com.galnovel.main.service.permanent;

import dagger.hilt.internal.UnsafeCasts;

abstract class PermanentServiceBase extends ForegroundServiceBase {

    private boolean injected10 = false;

    @Override
    protected void inject() {
        if (!injected10) {
            injected10 = true;
            ((PermanentServiceComponent) generatedComponent()).inject(UnsafeCasts.<PermanentService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

}
