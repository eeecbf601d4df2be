/*
 * Reasons a caller can pass to RefreshScheduler.request.
 */
package refresh

enum class RefreshReason {
    PERIODIC_REFRESH,
    SERVICE_DESTROY,
    PERIODIC_ALARM,
    REVIVE,
    APP_OPENED,
    COMPONENTS_CHANGE
}
