package com.galnovel.main.service.permanent;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermanentServiceResolver implements Factory {
  /**
   * The Service argument is handed unchanged to PermanentServiceModule.INSTANCE.
   */
  public static PermanentService provide(Service service) {
    return Preconditions.d(PermanentServiceModule.INSTANCE.providePermanentService(service));
  }
}
