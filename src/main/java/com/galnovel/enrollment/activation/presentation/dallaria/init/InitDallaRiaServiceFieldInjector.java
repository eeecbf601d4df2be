/*
 * Static helper that stores an InitDallaRiaPresenter into the service's presenter field,
 * overwriting any earlier value.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init;

public final class InitDallaRiaServiceFieldInjector {

    public static void injectHelper(InitDallaRiaService initDallaRiaService, InitDallaRiaPresenter initDallaRiaPresenter) {
        initDallaRiaService.presenter = initDallaRiaPresenter;
    }
}
