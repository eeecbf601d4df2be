package com.galnovel.enrollment.activation.presentation.dallaria.primary;

/**
 * PrimaryDallaRiaServiceBase.inject() casts its generated component to this type.
 */
public interface PrimaryDallaRiaServiceInjector {

    public void injectPrimaryDallaRiaService(PrimaryDallaRiaService primaryDallaRiaService);
}
