/*
 * Returns the i0_2 value that DebugActivityHolder.provideScope gives for a DebugActivity, after
 * passing it through jw.b_2.d.
 */
package com.galnovel.main.debug.presentation.common;

import app.coroutines.i0_2;

public final class DebugPresenterFactory implements fy.a_2 {

  public static i0_2 providePresenterView(DebugActivity presenterView) {
    return jw.b_2.d(DebugActivityHolder.INSTANCE.provideScope(presenterView));
  }
}
