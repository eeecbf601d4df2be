package com.galnovel.enrollment.activation.presentation.dallaria.primary;

import android.app.Service;
import dagger.internal.Preconditions;

public final class PrimaryDallaRiaServiceProvider {

    /**
     * The Service argument is expected to be the PrimaryDallaRiaService. The cast result is
     * passed through checkNotNullFromProvides.
     */
    public static PrimaryDallaRiaService providePrimaryDallaRiaService(Service service) {
        return Preconditions.checkNotNullFromProvides(ServiceAccessors.Companion.toPrimaryService(service));
    }
}
