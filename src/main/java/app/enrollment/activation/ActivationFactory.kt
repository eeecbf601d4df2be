/*
 * The contract for turning enrollment details into an EnrollmentLinkActivation, with one
 * implementation per enrollment kind.
 */
package app.enrollment.activation

import activation4.ActivationInfo
import app.enrollment.link.EnrollmentLinkActivation

interface ActivationFactory {
    fun create(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<out ActivationInfo>
}
