/*
 * Enrollment-area values implementing LoggableFeature, so they can serve as logging features.
 */
package com.galnovel.enrollment.log

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    EL, CL, ZERO_TOUCH, ACTIVATION, DEACTIVATION
}
