package com.selbevia.origo.provisioning;

/**
 * Provisioning of a mobile key to a wallet.
 */
public final class OrigoProvisioning {

    /** How a wallet setup ended. */
    public enum SetupStatus {
        WALLET_READY_TO_USE,
        TAP_AND_PAY_NO_ACTIVE_WALLET,
        TAP_AND_PAY_UNAVAILABLE,
        MULTIPLE_WALLET_NOT_SUPPORTED,
        MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY,
        ADD_CARD_TO_WALLET_FAILED,
        INVALID_INVITATION_CODE,
        ORIGO_ENVIRONMENT_MISMATCH_ERROR,
        INTERNAL_SERVER_ERROR,
        NETWORK_ERROR,
        OS_NOT_COMPATIBLE,
        DEVICE_NOT_COMPATIBLE,
        UNKNOWN_ERROR
    }
}
