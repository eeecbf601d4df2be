package com.selbevia.origo.api.ble;

/** How a reader was opened. */
public enum OrigoOpeningType {
    PROXIMITY, MOTION, SEAMLESS, APPLICATION_SPECIFIC, UNKNOWN
}
