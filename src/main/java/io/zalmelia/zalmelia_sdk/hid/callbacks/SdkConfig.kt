package io.zalmelia.zalmelia_sdk.hid.callbacks

/**
 * The mobile-keys SDK's settings for this client: the application id that the badge's
 * configuration gives (its origoUuid).
 */
data class SdkConfig(val applicationId: String)
