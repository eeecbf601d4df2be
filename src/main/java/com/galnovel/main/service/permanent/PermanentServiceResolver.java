package com.galnovel.main.service.permanent;

import android.app.Service;

import dagger.internal.Preconditions;

public final class PermanentServiceResolver {
  /**
   * The Service argument is handed unchanged to PermanentServiceCasting.
   */
  public static PermanentService provide(Service service) {
    return Preconditions.checkNotNullFromProvides(PermanentServiceCasting.Companion.cast(service));
  }
}
