/*
 * Tags log output belonging to the employee badge feature.
 */
package com.galnovel.badge.log

import logging.LoggableFeature

enum class Feature: LoggableFeature {
    EMPLOYEE_BADGE
}
