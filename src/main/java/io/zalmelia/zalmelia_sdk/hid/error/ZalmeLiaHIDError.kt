/*
 * Defines the error values the SDK reports, each with a numeric code and a user-facing message. It
 * also translates status values from the Origo mobile keys API and its provisioning flow into
 * those errors. Callers get a constant either directly or through one of the two companion
 * converters, then read code for the number and toString for the text. Inputs that are null or
 * have no match fall back to a catch-all member instead of failing.
 */
package io.zalmelia.zalmelia_sdk.hid.error

import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode
import com.selbevia.origo.provisioning.OrigoProvisioning

/**
 * The code value is the number reported outward. General and Origo errors use five-digit values in
 * the 10000s, wallet errors use the 2000s, and UNKNOWN alone is negative. Nothing here checks that
 * codes are unique or looks a constant up by its number.
 */
enum class ZalmeLiaHIDError(val code: Int) {
    /*
        General Error
    */
    INTERNAL_ERROR(10099),
    ENDPOINT_NOT_SETUP(10107),
    INVALID_PROVISION_DATA(10113),
    MISSING_PROVISION_DATA(10114),
    PARSING_ERROR(10124),
    BAD_TOKEN(10303),
    MOBILE_KEYS_CONTENT_NULL(10310),
    ENDPOINTSETUP_ERROR(10313),
    SDK_BUSY(10401),
    DEVICE_NOT_ELIGIBLE(10700),
    SDK_INCOMPATIBLE(10701),
    SERVER_UNREACHABLE(10702),
    DEVICE_SETUP_FAILED(10703),


    /**
     * The ORIGO_ entries sit between 10600 and 10700 and are reached from the matching Origo API
     * codes in fromOrigoErrorCode.
     */
    ORIGO_NETWORK_ERROR(10608),
    ORIGO_INVALID_APP_NAME(10615),
    ORIGO_SERVER_ERROR(10624),
    ORIGO_UNKNOWN_ERROR(10642),

    INVALID_INVITATION_CODE(10901),

    VAULT_CORRUPT(10999),

    /*
        Google Pay errors
    */
    GOOGLE_BAD_REQUEST(2000),
    GOOGLE_WALLET_HEALTH_CHECK_FAILED(2001),
    GOOGLE_FORBIDDEN_ACCESS(2003),
    GOOGLE_ADD_CARD_TO_WALLET_FAILED(2004),
    GOOGLE_INTERNAL_SERVER_ERROR(2005),
    GOOGLE_NETWORK_ERROR(2006),
    GOOGLE_OS_NOT_COMPATIBLE(2007),
    GOOGLE_DEVICE_NOT_COMPATIBLE(2008),
    GOOGLE_MULTIPLE_WALLET_NOT_SUPPORTED(2009),
    GOOGLE_TAP_AND_PAY_UNAVAILABLE(2010),
    GOOGLE_TAP_AND_PAY_NO_ACTIVE_WALLET(2011),
    GOOGLE_WALLET_READY_TO_USE(2020),
    GOOGLE_UNKNOWN_ERROR(2042),

    /**
     * UNKNOWN is the fallback that fromOrigoErrorCode returns, and its string is the only one that
     * carries no number.
     */
    UNKNOWN(-10000)
    ;

    /**
     * The when has no else, so the compiler requires a branch for every constant, and adding a
     * member without a message here stops the build. Each message repeats the number as literal
     * text, so changing a code value means editing its string too. For example, BAD_TOKEN has code
     * 10303 and text starting with 10303.
     */
    override fun toString(): String {
        return when(this) {
            INTERNAL_ERROR -> "10099 Please restart the app or restart the device."

            INVALID_PROVISION_DATA -> "10113 Unable to parse provisionData"
            MISSING_PROVISION_DATA -> "10114 Unable to view in wallet because provisioning data is missing"


            PARSING_ERROR -> "10124 Unable to parse message or status"
            BAD_TOKEN -> "10303 Error: User token is null"
            MOBILE_KEYS_CONTENT_NULL -> "10310 EndPoint Setup Mobile keys or content is null"
            ENDPOINTSETUP_ERROR -> "10313 EndPoint Setup call error"
            INVALID_INVITATION_CODE -> "10901 Invalid code. Please try again."
            DEVICE_SETUP_FAILED -> "10703 Please contact your administrator and request an invitation code."
            SERVER_UNREACHABLE -> "10702 Please check your internet connection and try again."
            SDK_INCOMPATIBLE ->  "10701 Please update your application."
            SDK_BUSY -> "10401 Please try it again."
            DEVICE_NOT_ELIGIBLE -> "10700 Device is not eligible, please contact your key administrator"
            ENDPOINT_NOT_SETUP -> "10107 Please contact your key administrator and request an invitation code."
            VAULT_CORRUPT -> "10999 Please try again. If the error persists, please contact your key administrator."
            ORIGO_INVALID_APP_NAME -> "10615 Invalid app name. Please contact HID to check your credentials."
            ORIGO_NETWORK_ERROR -> "10608 Please check your internet connection and try again."
            ORIGO_SERVER_ERROR -> "10624 Please check your internet connection and try again."
            ORIGO_UNKNOWN_ERROR -> "10642 Internal error. Please try again later."

            /* Google Pay errors */
            GOOGLE_BAD_REQUEST -> "2000 Google bad request"
            GOOGLE_FORBIDDEN_ACCESS -> "2003 Google forbidden access"
            GOOGLE_ADD_CARD_TO_WALLET_FAILED -> "2004 Add card to wallet failed. Try again later"
            GOOGLE_INTERNAL_SERVER_ERROR -> "2005 Retry or contact the key administrator if problem persists."
            GOOGLE_NETWORK_ERROR -> "2006 Check internet connectivity or try again later"
            GOOGLE_WALLET_HEALTH_CHECK_FAILED -> "2001 Google Set up failed. Please try again later"
            GOOGLE_OS_NOT_COMPATIBLE -> "2007 Google OS not compatible"
            GOOGLE_DEVICE_NOT_COMPATIBLE -> "2008 Google device not compatible"
            GOOGLE_MULTIPLE_WALLET_NOT_SUPPORTED -> "2009 Google multiple wallet not supported"
            GOOGLE_TAP_AND_PAY_UNAVAILABLE -> "2010 Google tap and pay unavailable"
            GOOGLE_TAP_AND_PAY_NO_ACTIVE_WALLET -> "2011 Google tap and pay no active wallet"
            GOOGLE_WALLET_READY_TO_USE -> "2020 Google wallet ready to use"
            GOOGLE_UNKNOWN_ERROR -> "2042 Retry or Contact ZalmeLia if problem persists."

            UNKNOWN -> "Unknown error"
        }
    }

    companion object {
        /**
         * Maps API codes to constants with the same names, one to one. The parameter is nullable:
         * a null code, or any API value not listed, falls to else and yields UNKNOWN, so the
         * result is never null. Example: SDK_BUSY from the API becomes SDK_BUSY with code 10401.
         */
        fun fromOrigoErrorCode(code: OrigoMobileKeysApiErrorCode?): ZalmeLiaHIDError {
            return when(code) {
                OrigoMobileKeysApiErrorCode.INTERNAL_ERROR -> INTERNAL_ERROR
                OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE -> INVALID_INVITATION_CODE
                OrigoMobileKeysApiErrorCode.DEVICE_SETUP_FAILED -> DEVICE_SETUP_FAILED
                OrigoMobileKeysApiErrorCode.SERVER_UNREACHABLE -> SERVER_UNREACHABLE
                OrigoMobileKeysApiErrorCode.SDK_INCOMPATIBLE -> SDK_INCOMPATIBLE
                OrigoMobileKeysApiErrorCode.SDK_BUSY -> SDK_BUSY
                OrigoMobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE -> DEVICE_NOT_ELIGIBLE
                OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP -> ENDPOINT_NOT_SETUP
                OrigoMobileKeysApiErrorCode.VAULT_CORRUPT -> VAULT_CORRUPT
                OrigoMobileKeysApiErrorCode.ORIGO_INVALID_APP_NAME -> ORIGO_INVALID_APP_NAME
                OrigoMobileKeysApiErrorCode.ORIGO_NETWORK_ERROR -> ORIGO_NETWORK_ERROR
                OrigoMobileKeysApiErrorCode.ORIGO_SERVER_ERROR -> ORIGO_SERVER_ERROR
                OrigoMobileKeysApiErrorCode.ORIGO_UNKNOWN_ERROR -> ORIGO_UNKNOWN_ERROR
                else -> UNKNOWN
            }
        }

        /**
         * Turns a provisioning setup status into a GOOGLE_ member. Statuses not listed end in
         * GOOGLE_UNKNOWN_ERROR (2042), the same result as an explicit UNKNOWN_ERROR status. No
         * branch here produces GOOGLE_BAD_REQUEST, GOOGLE_FORBIDDEN_ACCESS or
         * GOOGLE_WALLET_HEALTH_CHECK_FAILED; those come only from direct use.
         */
        fun fromSetupStatus(status: OrigoProvisioning.SetupStatus): ZalmeLiaHIDError {
            return when(status) {
                OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_FAILED -> GOOGLE_ADD_CARD_TO_WALLET_FAILED
                OrigoProvisioning.SetupStatus.UNKNOWN_ERROR -> GOOGLE_UNKNOWN_ERROR
                OrigoProvisioning.SetupStatus.INTERNAL_SERVER_ERROR -> GOOGLE_INTERNAL_SERVER_ERROR
                OrigoProvisioning.SetupStatus.NETWORK_ERROR -> GOOGLE_NETWORK_ERROR
                OrigoProvisioning.SetupStatus.OS_NOT_COMPATIBLE ->  GOOGLE_OS_NOT_COMPATIBLE
                OrigoProvisioning.SetupStatus.DEVICE_NOT_COMPATIBLE -> GOOGLE_DEVICE_NOT_COMPATIBLE
                OrigoProvisioning.SetupStatus.TAP_AND_PAY_UNAVAILABLE -> GOOGLE_TAP_AND_PAY_UNAVAILABLE
                OrigoProvisioning.SetupStatus.TAP_AND_PAY_NO_ACTIVE_WALLET -> GOOGLE_TAP_AND_PAY_NO_ACTIVE_WALLET
                OrigoProvisioning.SetupStatus.MULTIPLE_WALLET_NOT_SUPPORTED -> GOOGLE_MULTIPLE_WALLET_NOT_SUPPORTED
                // WALLET_READY_TO_USE also maps to a member of this enum, code 2020, so a result
                // from here does not by itself mean a failure.
                OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE -> GOOGLE_WALLET_READY_TO_USE
                else -> GOOGLE_UNKNOWN_ERROR
            }
        }
    }
}
