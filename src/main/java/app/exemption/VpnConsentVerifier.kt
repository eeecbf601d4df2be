package app.exemption

import android.content.Context
import android.net.VpnService

/**
 * The VPN precondition is met once the user has consented to this app's VPN: VpnService.prepare
 * then asks for nothing more.
 */
class VpnConsentVerifier(private val context: Context) : VpnVerifier {
    override suspend fun isVerified(): Boolean = VpnService.prepare(context) == null
}
