package com.galnovel.enrollment.activation.presentation.dallaria.init;

/**
 * InitDallaRiaServiceBase.inject() casts its generated component to this type.
 */
public interface InitDallaRiaServiceInjector {

    public void injectInitDallaRiaService(InitDallaRiaService initDallaRiaService);
}
