/*
 * Offers a static factory that builds a WireGuard GoBackend from a Context.
 */
package vpn.provider

import android.content.Context
import com.wireguard.android.backend.GoBackend

interface BackendProvider {
    companion object {
        fun createGoBackend(context: Context): GoBackend = GoBackend(context)
    }
}
