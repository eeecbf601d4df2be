/*
 * Three categories that threat entries can be grouped under.
 */
package app.threat2

enum class ThreatCategory {
    ACTION_REQUIRED,
    THREAT_TIMELINE,
    SECURED
}
