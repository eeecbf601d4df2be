package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import fy.a_2;

import jw.b_2;

import app.netcheck.NetworkCheckList;

public final class SylaTraStatusModule implements a_2 {
     /**
      * Builds the ConnChecksManager from a NetworkCheckList through
      * SylaTraModule.provideNetworkChecks.
      */
     public static ConnChecksManager provideSessionHandle(SylaTraView view, NetworkCheckList networkCheckList)
    {
        return b_2.d(SylaTraModule.INSTANCE.provideNetworkChecks(view, networkCheckList));
    }
}
