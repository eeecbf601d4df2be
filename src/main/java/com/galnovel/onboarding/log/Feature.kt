/*
 * Onboarding feature values, each usable wherever a LoggableFeature is expected.
 */
package com.galnovel.onboarding.log

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    VPN, CL, CAPABILITIES, NOTIFICATION, BATTERY_OPTIMIZATION
}
