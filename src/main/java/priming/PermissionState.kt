/*
 * Outcome of a notification permission check, including a permanent denial.
 */
package priming

enum class PermissionState {
    GRANTED,
    DENIED,
    DENIED_PERMANENTLY,
    UNKNOWN
}
