package com.galnovel.enrollment.activation.presentation.dallaria.init;

import android.app.Service;
import fy.Factory;
import jw.Preconditions;

public final class InitDallaRiaServiceProvider implements Factory {

    /**
     * The Service passed in is expected to be the InitDallaRiaService. A null cast result is
     * handed to checkNotNullFromProvides.
     */
    public static InitDallaRiaService provideInitDallaRiaService(Service service) {
        return Preconditions.checkNotNullFromProvides(InitServiceAccessor.caster.cast(service));
    }
}
