/*
 * Android VpnService that acts as the presenter's view. It forwards create, destroy, revoke and
 * start-command callbacks to the presenter and carries out the presenter's requests to supply a
 * builder, post foreground notifications and stop itself. Each start command reads a StateAction
 * from the intent's "vpn_action" extra, and a missing intent counts as a system restart and so as
 * START. The companion builds the intents that the launcher and intent factory send here.
 */
package com.galnovel.lorrotro.evdevel.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import app.analytics2.AnalyticsLogger
import app.intent.StateIntentFactory.StateAction
import omd.log.LogCategory.DNSP
import omd.log.LogCategory.VPN
import app.logging.Logger
import app.network6.R
import com.galnovel.lorrotro.evdevel.service.packetprocessing.EvdeVelException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vpn.notification2.VpnNotificationProvider

@AndroidEntryPoint
class EvdeVelVpnService : BaseEvdeVelVpnService(), EvdeVelVpnView {

    @Inject
    lateinit var presenter: EvdeVelVpnPresenter

    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    @Inject
    lateinit var evdeVelNotificationFactory: VpnNotificationProvider

    /**
     * Returns START for a null intent and the extra's value otherwise. It yields null when an
     * intent arrives without the extra; that case is logged and passed on.
     */
    private fun resolveVpnAction(intent: Intent?): StateAction? {
        val vpnAction: StateAction?
        if (intent == null) {
            // A null intent means the system restarted the sticky service
            vpnAction = StateAction.START
            Logger.verbose(DNSP, "Service is being restarted after being killed")
            analyticsManager.newEvent("vpn_service_restarted_by_system").send()
        } else {
            // A missing extra gives null through the nullable cast.
            vpnAction = intent.getSerializableExtra("vpn_action") as StateAction?
            if (vpnAction == null) {
                Logger.errorWithThrowable(DNSP, EvdeVelException("no VpnAction received in Intent"), "No VPN action in intent")
            }
        }
        return vpnAction
    }

    override fun stopService() {
        Logger.verbose(DNSP, "Stopping self")
        stopSelf()
    }

    override fun createBuilder(): VpnService.Builder {
        return Builder()
    }

    override fun showMandatoryNotification(isMandatory: Boolean) {
        Logger.verbose(VPN, "up notification: isMandatory:$isMandatory")
        val fgNotification = evdeVelNotificationFactory.createInactiveNotification(isMandatory)
        // Called on service creation and on the processor's active callback; it posts the
        // provider's notification under the provider's id.
        startForeground(fgNotification.featureValue, fgNotification.notification)
    }

    override fun getTunnelName(): String {
        return getString(R.string.vpn_tunnel_name)
    }

    override fun clearUnderlyingNetworks() {
        // Passing null lets the system route the tunnel over the default network.
        setUnderlyingNetworks(null)
    }

    override fun showNotification(isMandatory: Boolean) {
        val fgNotification = evdeVelNotificationFactory.createActiveNotification(isMandatory)
        startForeground(fgNotification.featureValue, fgNotification.notification)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.verbose(DNSP, "onCreate")
        presenter.onServiceCreated()
    }

    override fun onDestroy() {
        Logger.verbose(DNSP, "Vpn service destroyed")
        // The presenter is told before super.onDestroy, so a still-bound tunnel gets stopped.
        presenter.onServiceDestroyed()
        super.onDestroy()
    }

    override fun onRevoke() {
        Logger.verbose(DNSP, "VPN revoked by the system")
        // Reached when the system revokes the VPN, such as when another VPN app takes over; the
        // presenter stops the tunnel asynchronously.
        presenter.onRevoked()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.verbose(DNSP, "onStartCommand, startId: $startId")
        // Called on every start command as well as in onCreate, so the foreground notification is
        // posted before the action is handled. A service started with startForegroundService must
        // do this promptly.
        presenter.onServiceCreated()
        presenter.onVpnAction(resolveVpnAction(intent))
        // START_STICKY makes the system recreate a killed service and call this with a null
        // intent, which resolveVpnAction turns into START.
        return START_STICKY
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, EvdeVelVpnService::class.java)
        }

        fun createActionIntent(context: Context, action: StateAction): Intent {
            val intent = createIntent(context)
            // Stored as a Serializable under the same key that resolveVpnAction reads back.
            intent.putExtra("vpn_action", action)
            return intent
        }
    }
}
