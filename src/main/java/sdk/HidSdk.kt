package sdk

import android.content.Context
import com.selbevia.origo.api.OrigoMobileKeysApi

/**
 * Initializes the mobile-keys SDK with the app's context, before any of its calls.
 */
object HidSdk {
    fun initialize(context: Context) {
        OrigoMobileKeysApi.getInstance().initialize(context)
    }
}
