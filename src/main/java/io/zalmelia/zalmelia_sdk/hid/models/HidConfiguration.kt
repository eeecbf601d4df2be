package io.zalmelia.zalmelia_sdk.hid.models

import configuration.SwiftConnectConfiguration

/**
 * The HID client's configuration: the issuing service's address and the wallet that holds the
 * credential.
 */
data class HidConfiguration(
    val baseUrl: String,
    val walletType: ZalmeliaHIDType,
) : SwiftConnectConfiguration
