package com.galnovel.lorrotro.proxy.ipd.service;

import android.app.Service;

import bindings.BindingFactory;
import decorators.Decorators;

public final class IpdServiceProvider implements BindingFactory {

    public static IpdService provideService(Service service) {
        // The cast result passes through checkNotNull before it reaches the binding.
        return Decorators.checkNotNull(IpdServiceCaster.caster.cast(service));
    }
}
