package com.galnovel.lorrotro.evrovia;

import android.app.Activity;

import bindings.BindingFactory;
import decorators.Decorators;

public final class NetworkDiagnosticsActivityProvider implements BindingFactory {

    /**
     * The cast result passes through checkNotNull before it reaches the binding.
     */
    public static NetworkDiagnosticsActivity provideActivity(Activity activity) {
        return Decorators.checkNotNull(NetworkDiagnosticsActivityCaster.caster.cast(activity));
    }
}
