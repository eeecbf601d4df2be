/*
 * Scheduling feature values for logging: jobs, job scheduling and work.
 */
package com.galnovel.scheduling.logging

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    JOB, JOB_SCHEDULING, WORK
}
