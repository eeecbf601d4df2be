package com.galnovel.system.logging.export

import app.logging.Logger

class ExportConstants {

    companion object {
        // Only loading the native library is guarded; the key itself is read afterwards.
        val publicKey: String = run {
            try {
                System.loadLibrary("keys_export")
            } catch (e: RuntimeException) {
                Logger.e(e, "library not found")
                return@run ""
            } catch (e: UnsatisfiedLinkError) {
                Logger.e(e, "library not found")
                return@run ""
            }
            ExportConstants().getExportPublicKey()
        }
    }

    /**
     * Native method; it works only after keys_export is loaded, which the publicKey initializer
     * does first.
     */
    external fun getExportPublicKey(): String
}
