package com.galnovel.enrollment.activation.presentation.dallaria.activation;

import android.app.Service;
import dagger.internal.Preconditions;

public final class ActivationDallaRiaServiceProvider {

    /**
     * The given Service is expected to be the ActivationDallaRiaService. The cast result goes
     * through checkNotNullFromProvides before it is returned.
     */
    public static ActivationDallaRiaService provideActivationDallaRiaService(Service service) {
        return Preconditions.checkNotNullFromProvides(ActivationServiceAccessor.Companion.cast(service));
    }
}
