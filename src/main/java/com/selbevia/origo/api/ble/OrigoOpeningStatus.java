package com.selbevia.origo.api.ble;

/** Why an opening failed or how it ended. */
public enum OrigoOpeningStatus {
    SUCCESS, TIMED_OUT, OUT_OF_RANGE, BLUETOOTH_COMMUNICATION_FAILED, MOBILE_KEY_NOT_FOUND
}
