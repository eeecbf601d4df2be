/*
 * Returns the alias of the AES256-GCM master key, creating the key in the keystore if absent, and
 * logs the alias verbosely.
 */
package app.keys

import androidx.security.crypto.MasterKeys
import app.logging.Logger
import omd.log.LogCategory

open class KeyAliasProvider {

    open fun getKeyAlias(): String {
        val keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        Logger.verbose(LogCategory.OMD, "Key alias is $keyAlias")
        return keyAlias
    }

}
