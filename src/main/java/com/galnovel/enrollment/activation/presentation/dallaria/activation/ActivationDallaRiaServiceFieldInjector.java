/*
 * Static helper that assigns the given ActivationDallaRiaPresenter to the service's presenter
 * field, with no null check, replacing any earlier value.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation;

public final class ActivationDallaRiaServiceFieldInjector {

    public static void injectHelper(ActivationDallaRiaService activationDallaRiaService, ActivationDallaRiaPresenter activationDallaRiaPresenter) {
        activationDallaRiaService.presenter = activationDallaRiaPresenter;
    }
}
