/*
 * Supplies the DebugActivity for an Activity through DebugActivityHolder.provideActivity, passing
 * the result through jw.b_2.d.
 */
package com.galnovel.main.debug.presentation.common;

import android.app.Activity;

public final class DebugActivityFactory implements fy.a_2 {

  public static DebugActivity provideDebugActivity(Activity activity) {
    return jw.b_2.d(DebugActivityHolder.INSTANCE.provideActivity(activity));
  }
}
