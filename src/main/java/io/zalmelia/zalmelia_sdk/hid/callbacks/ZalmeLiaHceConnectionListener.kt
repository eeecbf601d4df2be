package io.zalmelia.zalmelia_sdk.hid.callbacks

import com.selbevia.origo.api.OrigoReaderConnectionInfoType

/**
 * The client's listener for NFC reader sessions, which the HID service passes on to it.
 */
interface ZalmeLiaHceConnectionListener {
    fun onHceSessionOpened()

    fun onHceSessionClosed(reason: Int)

    fun onHceSessionInfo(infoType: OrigoReaderConnectionInfoType?)
}
