/*
 * Supplies the DynamicLinks service from the default enrollment link configuration, passed through
 * jw.b_2.d.
 */
package app.enrollment.link;

import app.dynamiclink.DynamicLinks;

import fy.a_2;

import jw.b_2;

public final class EnrollmentComponentModule implements a_2 {

    public static DynamicLinks provideService() {
        return b_2.d(EnrollmentLinkConfig.DEFAULT.getDynamicLinks());
    }
}
