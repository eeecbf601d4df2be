package app.permission

import android.content.Context
import android.content.Intent
import android.net.VpnService

/**
 * The user's consent to this app's VPN, as VpnService.prepare gives it: no intent once the user
 * has consented, else the system's consent screen to start.
 */
class VpnServiceController(private val context: Context) : PermissionResult {

    override fun getStatus(): PermissionStatus = try {
        if (VpnService.prepare(context) == null) PermissionStatus.GRANTED else PermissionStatus.REQUIRED
    } catch (e: IllegalStateException) {
        PermissionStatus.ERROR
    }

    override fun getIntent(): Intent? = VpnService.prepare(context)
}
