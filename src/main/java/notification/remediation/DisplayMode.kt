/*
 * Lists two display modes, TIMELINE and DETAIL, with no extra state or behavior.
 */
package notification.remediation

enum class DisplayMode {
    TIMELINE,
    DETAIL,
}
