/*
 * Gives callers the shared DynamicLinks instance through a companion function.
 */
package app.enrollment.link

import app.dynamiclink.DynamicLinks

interface EnrollmentLinkConfig {
    companion object {
        fun settings(): DynamicLinks = DynamicLinks.getInstance()
    }
}
