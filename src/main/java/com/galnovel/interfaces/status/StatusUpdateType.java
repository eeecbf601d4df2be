/*
 * Lists the triggers that can start a status update; fromString turns a stored name back into a
 * constant, falling back instead of throwing.
 */
package com.galnovel.interfaces.status;

import timber.log.Timber;

public enum StatusUpdateType {
    UNKNOWN,
    APP_RECONFIGURATION,
    MANUAL,
    MANUAL_PULLDOWN_REFRESH,
    MANUAL_PAGE_LOAD,
    BACKGROUND_REACHABILITY,
    TETHERING_CHANGE_DETECTION,
    TETHERING_AP_CHANGE_DETECTION,
    DATA_COUNTERS_INCREASED,
    COUNTERS_HISTORY_LARGE,
    BACKGROUND_PUSH,
    GCM_CHANGED,
    SIM_STATE_CHANGE,
    HIGH_FREQUENCY_HEARTBEAT,
    MITM_DETECTED,
    SERVICE_CAPABILITIES_FETCH,
    NETWORK_LOCATION_CHANGED,
    ONE_OFF_APP_INVENTORY,
    PERIODIC_APP_INVENTORY,
    BACKGROUND_HEARTBEAT;

    /**
     * A null string means MANUAL. valueOf is exact and case-sensitive, so "manual" or any unknown
     * name is logged and becomes UNKNOWN instead of throwing.
     */
    public static StatusUpdateType fromString(String updateTypeString) {
        if (updateTypeString == null) return MANUAL;
        try {
            return StatusUpdateType.valueOf(updateTypeString);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Could not parse StatusUpdateType from %s", updateTypeString);
            return UNKNOWN;
        }
    }

}
