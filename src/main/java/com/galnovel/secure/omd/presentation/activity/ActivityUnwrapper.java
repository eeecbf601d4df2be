/*
 * Exposes a static unwrap that turns a plain Activity into an OmdAlertActivity by delegating to
 * other helpers.
 */
package com.galnovel.secure.omd.presentation.activity;

import android.app.Activity;

import jw.b_2;

public final class ActivityUnwrapper implements fy.a_2 {

    public static OmdAlertActivity unwrap(Activity activity) {
        return b_2.d(ActivityCaster.caster.cast(activity));
    }

}
