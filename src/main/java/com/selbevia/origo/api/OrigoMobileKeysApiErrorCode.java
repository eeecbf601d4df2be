package com.selbevia.origo.api;

/**
 * The outcome of a mobile keys call: no error, or why it failed.
 */
public enum OrigoMobileKeysApiErrorCode {
    ORIGO_NO_ERROR,
    INTERNAL_ERROR,
    INVALID_INVITATION_CODE,
    DEVICE_SETUP_FAILED,
    SERVER_UNREACHABLE,
    SDK_INCOMPATIBLE,
    SDK_BUSY,
    DEVICE_NOT_ELIGIBLE,
    ENDPOINT_NOT_SETUP,
    VAULT_CORRUPT,
    ORIGO_INVALID_APP_NAME,
    ORIGO_NETWORK_ERROR,
    ORIGO_SERVER_ERROR,
    ORIGO_UNKNOWN_ERROR,
    ORIGO_ENVIRONMENT_MISMATCH_ERROR
}
