/*
 * Defines the typed messages that pass between the HID service, its client and the wallet manager.
 * Each nested class carries one optional payload. Some classes require a specific payload type,
 * while others accept Any? and leave the receiver to cast Message.obj. The data classes after the
 * sealed class wrap the SDK objects that these payloads carry: setup results, reader session
 * events and provisioning responses.
 */
package io.zalmelia.zalmelia_sdk.hid.service

import android.content.Context
import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.ble.OrigoOpeningResult
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoReader
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import configuration.SwiftConnectConfiguration
import io.zalmelia.zalmelia_sdk.hid.callbacks.SdkConfig

/**
 * The messages that the HID service, its client and HidWalletManager exchange. A message's code
 * (Message.what) is its type's index among these nested classes; its payload travels as
 * Message.obj. The service builds each type without a payload to read its code.
 */
sealed class ServiceMessage(val payload: Any?) {
    /**
     * Because codes come from the order of these nested classes, adding, removing or reordering
     * one shifts the code of each class after it. Both sides must be built from the same list.
     */
    class Forward(payload: ZalmeLiaServicePayload? = null) : ServiceMessage(payload)
    /**
     * An Any? payload is not checked when the message is built, so the receiver must know which
     * type each such message carries.
     */
    class ApiError(payload: Any? = null) : ServiceMessage(payload)
    class MobileKeysStarted(payload: Any? = null) : ServiceMessage(payload)
    class EndPointSetUp(payload: EndPointSetUptPayload? = null) : ServiceMessage(payload)
    class WalletSetUpReady(payload: Any? = null) : ServiceMessage(payload)
    class WalletSetUpFailed(payload: RedeemSetUpFailedPayload? = null) : ServiceMessage(payload)
    class SetupGoogleWallet(payload: SetupGoogleWalletPayload? = null) : ServiceMessage(payload)
    class ViewInWallet(payload: Any? = null) : ServiceMessage(payload)
    class RegisterHceListeners(payload: Any? = null) : ServiceMessage(payload)
    class NfcWalletSetUpFailed(payload: Any? = null) : ServiceMessage(payload)
    /**
     * Reset has no payload parameter and always sends null.
     */
    class Reset : ServiceMessage(null)
    class ReportError(payload: Any? = null) : ServiceMessage(payload)
    class ServiceStartupFailed(payload: Any? = null) : ServiceMessage(payload)
    class ReaderConnectionClosed(payload: ReaderClosedInfo? = null) : ServiceMessage(payload)
    class ReaderConnectionFailed(payload: ReaderFailedInfo? = null) : ServiceMessage(payload)
    class ReaderConnectionOpened(payload: ReaderOpenedInfo? = null) : ServiceMessage(payload)
    class ProvisionFailedEvent(payload: UserInfoItem? = null) : ServiceMessage(payload)
    class ProvisionSuccess(payload: ProvisionSuccessData? = null) : ServiceMessage(payload)
}

/** The client's setup, sent with Forward. */
data class ZalmeLiaServicePayload(
    val configuration: SwiftConnectConfiguration?,
    val context: Context,
    val sdkConfig: SdkConfig?,
    val keysApiFacade: OrigoKeysApiFacade?,
)

/** The issuing service's token and the SDK, with which the endpoint is set up. */
data class EndPointSetUptPayload(val token: String, val api: OrigoMobileKeysApi)

/**
 * Carries the SDK's endpoint setup error response in a WalletSetUpFailed message.
 */
data class RedeemSetUpFailedPayload(val response: OrigoEndpointSetupErrorResponse)

data class SetupGoogleWalletPayload(val mobileKeysApi: OrigoMobileKeysApi?)

/**
 * Reader values are nullable because the SDK's reader callbacks may pass null; receivers must
 * handle a missing reader or opening type.
 */
data class ReaderOpenedInfo(val reader: OrigoReader?, val openingType: OrigoOpeningType?)

data class ReaderClosedInfo(val reader: OrigoReader?, val openingResult: OrigoOpeningResult?)

/**
 * A failed opening carries its status as well as the reader and the opening type.
 */
data class ReaderFailedInfo(val reader: OrigoReader?, val openingType: OrigoOpeningType?, val openingStatus: OrigoOpeningStatus?)

/**
 * Holds the same endpoint setup error type as RedeemSetUpFailedPayload, here for
 * ProvisionFailedEvent.
 */
data class UserInfoItem(val response: OrigoEndpointSetupErrorResponse)

/**
 * Wraps the SDK's provisioning response for a ProvisionSuccess message.
 */
data class ProvisionSuccessData(val provisionResponse: OrigoProvisionResponse)
