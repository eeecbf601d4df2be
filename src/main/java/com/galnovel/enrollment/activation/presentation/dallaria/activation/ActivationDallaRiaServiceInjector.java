package com.galnovel.enrollment.activation.presentation.dallaria.activation;

/**
 * ActivationDallaRiaServiceBase.inject() casts its generated component to this type.
 */
public interface ActivationDallaRiaServiceInjector {

    public void injectActivationDallaRiaService(ActivationDallaRiaService activationDallaRiaService);
}
