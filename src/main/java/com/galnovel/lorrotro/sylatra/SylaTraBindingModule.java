package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import fy.a_2;

import jw.b_2;

import access.wgcheck.ConnectionChecks;

public final class SylaTraBindingModule implements a_2 {
     /**
      * Builds the ConnChecksManager from ConnectionChecks; the State and Status modules build the
      * same type from other check lists.
      */
     public static ConnChecksManager provideSessionHandle(SylaTraView view, ConnectionChecks connChecksProvider)
    {
        return b_2.d(SylaTraModule.INSTANCE.provideConnectionChecks(view, connChecksProvider));
    }
}
