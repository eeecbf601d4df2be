/*
 * Three HID type choices: NONE, NFC_WALLET and GOOGLE_WALLET.
 */
package io.zalmelia.zalmelia_sdk.hid.models

enum class ZalmeliaHIDType {
    NONE,
    NFC_WALLET,
    GOOGLE_WALLET,
}
