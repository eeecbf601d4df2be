package com.galnovel.lorrotro.evdevel.service;

import android.app.Service;

public final class EvdeVelVpnServiceModule implements fy.a_2 {
  public static EvdeVelVpnService provideEvdeVelVpnService(Service service) {
    // Delegates to EvdeVelVpnServiceBindingModule.INSTANCE and passes the result through b_2.d.
    return jw.b_2.d(EvdeVelVpnServiceBindingModule.INSTANCE.provideEvdeVelVpnService(service));
  }
}
