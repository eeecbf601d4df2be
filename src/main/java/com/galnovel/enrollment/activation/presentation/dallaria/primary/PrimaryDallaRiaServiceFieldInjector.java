/*
 * Static helper that sets the service's presenter field to the given DallaRiaPresenter, with no
 * null check.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary;

public final class PrimaryDallaRiaServiceFieldInjector {

    public static void injectHelper(PrimaryDallaRiaService primaryDallaRiaService, DallaRiaPresenter dallaRiaPresenter) {
        primaryDallaRiaService.presenter = dallaRiaPresenter;
    }
}
