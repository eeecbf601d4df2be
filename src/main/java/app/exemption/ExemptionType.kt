/*
 * Lists exemption kinds; only AUTH sets requiresScRefetch, which defaults to false.
 */
package app.exemption

enum class ExemptionType(val requiresScRefetch: Boolean = false) {
    DEVICE_ADMIN,
    VPN,
    AUTH(requiresScRefetch = true),
    NOTIFICATIONS,
    BATTERY_OPTIMIZATION;
}
