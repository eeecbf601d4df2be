package messaging

import android.os.Message
import android.os.Messenger
import io.zalmelia.zalmelia_sdk.hid.service.ServiceMessage

/**
 * Sends a ServiceMessage: its what is the message type's index among ServiceMessage's nested
 * classes, as the HID service reads it, and its obj the message's payload. A null messenger (no
 * client yet) drops the message.
 */
object MessageSender {
    fun send(messenger: Messenger?, message: ServiceMessage, replyTo: Messenger? = null) {
        val type = message.javaClass
        val msg = Message.obtain(null, type.enclosingClass.classes.indexOf(type), message.payload)
        msg.replyTo = replyTo
        messenger?.send(msg)
    }
}
