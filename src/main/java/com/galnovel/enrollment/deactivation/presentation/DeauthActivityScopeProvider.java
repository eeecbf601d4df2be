/*
 * Provides a CoroutineScope for a DeauthActivity from DeauthActivityBinder.caster.scope.
 * checkNotNullFromProvides rejects a null result with an exception.
 */
package com.galnovel.enrollment.deactivation.presentation;

import app.coroutines.CoroutineScope;
import fy.Factory;
import jw.Preconditions;

public final class DeauthActivityScopeProvider implements Factory {

    public static CoroutineScope provideLifecycleScope(DeauthActivity deauthActivity) {
        return Preconditions.checkNotNullFromProvides(DeauthActivityBinder.caster.scope(deauthActivity));
    }
}
