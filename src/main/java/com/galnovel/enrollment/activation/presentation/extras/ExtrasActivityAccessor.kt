/*
 * Casts an Activity to EnrollmentExtrasActivity; any other Activity type makes the cast throw
 * ClassCastException.
 */
package com.galnovel.enrollment.activation.presentation.extras

import android.app.Activity

interface ExtrasActivityAccessor {
    companion object ExtrasActivityCaster {
        fun toExtrasActivity(activity: Activity): EnrollmentExtrasActivity {
            return activity as EnrollmentExtrasActivity
        }
    }
}
