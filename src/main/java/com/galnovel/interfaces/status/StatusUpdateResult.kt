/*
 * Three outcomes of a status update: success, failure, device deleted.
 */
package com.galnovel.interfaces.status

enum class StatusUpdateResult {

    SUCCESS,
    FAILURE,
    DEVICE_DELETED,
}
