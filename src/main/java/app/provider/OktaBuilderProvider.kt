/*
 * Returns an Okta synchronous web-auth builder bound to the context, with no hardware-backed key
 * store required, still unbuilt.
 */
package app.provider

import android.content.Context
import com.okta.oidc.Okta

interface OktaBuilderProvider {
    companion object {
        fun createOktaBuilder(context: Context): Okta.SyncWebAuthBuilder {
            return Okta.SyncWebAuthBuilder()
                .withContext(context).setRequireHardwareBackedKeyStore(false)
        }
    }
}
