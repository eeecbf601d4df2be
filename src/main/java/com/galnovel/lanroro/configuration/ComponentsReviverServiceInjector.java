/*
 * Static setters that assign a coroutine dispatcher and an ActivationService to
 * ComponentsReviverService fields visible in this package; each call overwrites whatever value the
 * field held before.
 */
package com.galnovel.lanroro.configuration;

import app.activation.ActivationService;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ComponentsReviverServiceInjector {

    public static void injectCoroutineDispatcher(ComponentsReviverService service, CoroutineDispatcher coroutineDispatcher) {
        service.coroutineDispatcher = coroutineDispatcher;
    }

    public static void injectServiceCapabilitiesController(ComponentsReviverService service, ActivationService serviceCapabilitiesController) {
        service.serviceCapabilitiesController = serviceCapabilitiesController;
    }

}
