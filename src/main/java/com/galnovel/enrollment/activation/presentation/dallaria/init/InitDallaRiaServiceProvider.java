package com.galnovel.enrollment.activation.presentation.dallaria.init;

import android.app.Service;
import dagger.internal.Preconditions;

public final class InitDallaRiaServiceProvider {

    /**
     * The Service passed in is expected to be the InitDallaRiaService. A null cast result is
     * handed to checkNotNullFromProvides.
     */
    public static InitDallaRiaService provideInitDallaRiaService(Service service) {
        return Preconditions.checkNotNullFromProvides(InitServiceAccessor.Companion.cast(service));
    }
}
