/*
 * Casts an Android Service to StatusUpdateService through ServiceCaster.INSTANCE and passes the
 * result through Decorators.checked.
 */
package com.galnovel.status.presentation;

import android.app.Service;

import factory.Provider;
import preconditions.Decorators;

public final class StatusUpdateServiceProvider implements Provider {

    public static StatusUpdateService resolve(Service service) {
        return Decorators.checked(ServiceCaster.INSTANCE.cast(service));
    }
}
