/*
 * Logging feature tags LOADING and DALRAVAN, implementing LoggableFeature.
 */
package com.galnovel.uicommons.log

import logging.LoggableFeature

enum class Feature: LoggableFeature {
    LOADING,
    DALRAVAN
}
