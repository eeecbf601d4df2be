package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import fy.a_2;

import jw.b_2;

import app.connectivity.checks.InternetCheckList;

public final class SylaTraStateModule implements a_2 {
     /**
      * Has the same method name as the sibling modules, but builds the manager from an
      * InternetCheckList.
      */
     public static ConnChecksManager provideSessionHandle(SylaTraView view, InternetCheckList internetCheckProvider)
    {
        return b_2.d(SylaTraModule.INSTANCE.provideInternetChecks(view, internetCheckProvider));
    }
}
