/*
 * A Factory companion builds an EncryptionHelper from the given Android Context.
 */
package app.encryption

import android.content.Context
import security.EncryptionHelper

interface EncryptionModule {
    companion object Factory {
        fun create(context: Context): EncryptionHelper { return EncryptionHelper(context) }
    }
}
