package app.keys

import a3.c_2
import app.logging.Logger
import omd.log.LogCategory

open class KeyAliasProvider {

    open fun getKeyAlias(): String {
        // The alias is derived again on every call and logged at verbose level.
        val keyAlias = c_2.c(c_2.a)
        Logger.verbose(LogCategory.OMD, "Key alias is $keyAlias")
        return keyAlias
    }

}
