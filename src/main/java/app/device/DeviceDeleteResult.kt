/*
 * Three result values a deletion can report: SUCCESS, FAILURE and DEVICE_DELETED.
 */
package app.device

enum class DeviceDeleteResult {
    SUCCESS,
    FAILURE,
    DEVICE_DELETED
}
