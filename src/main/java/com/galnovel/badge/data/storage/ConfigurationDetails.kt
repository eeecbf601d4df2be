/*
 * Stored configuration: the URL and UUID are required, and the risk threshold may be null.
 */
package com.galnovel.badge.data.storage

data class ConfigurationDetails(
    val zalmeliaBaseUrl: String,
    val origoUuid: String,
    val riskScoreThreshold: BadgeRiskScore?,
) {
    enum class BadgeRiskScore {
        LOW, MEDIUM, HIGH
    }
}
