package app.status2

import app.network3.NetworkMonitor
import app.network7.ConnectionStatus
import auth2.AuthRepository
import capabilities.CapabilitiesRepository
import h10.a_2
import kz.a
import lw.b_2
import lw.e_2
import lw.f_2
import lw.y_2

open class PolicyUpdater(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val firewallManager: NetworkMonitor,
    private val tetheringPolicyManager: ConnectionStatus,
    private val mitmRepository: AuthRepository,
) {
    private fun createTrigger(trigger: String): f_2 {
        return f_2 { upstream ->
            applyTrigger(trigger, upstream)
        }
    }

    /**
     * Both chains in updatePolicies pass through here with the same trigger text, so each logs its
     * own start and its own error.
     */
    private fun applyTrigger(trigger: String, upstream: b_2): e_2 {
        return upstream.n {
            a_2.a.a("started policy update for %s", trigger)
        }
            .l {
                a_2.a.e(it, "an error occurred during policies update")
            }.q()
    }

    /**
     * Capabilities are read when this is called, not when the result runs.
     */
    private fun firewallUpdateIfEnabled(): b_2 {
        val enabled = serviceCapabilitiesRepository.getCapabilities().firewall.rules.isEnabled()
        return if (enabled) firewallManager.updateRules() else b_2.h()
    }

    open fun getTetheringPolicyState(): y_2<Boolean> {
        val enabled = serviceCapabilitiesRepository.getCapabilities().tethering.isPolicyEnabled()
        // With the tethering policy off, a fixed true is used instead of observing the status.
        return if (enabled) tetheringPolicyManager.observeStatus() else y_2.p(true)
    }

    /**
     * The firewall chain is built, and its capability read, as an argument before a() runs the
     * combined chain.
     */
    open suspend fun updatePolicies(trigger: String) {
        mitmRepository.isSignedIn()
        getTetheringPolicyState().o()
            .i(createTrigger(trigger))
            .c(
                firewallUpdateIfEnabled()
                    .i(createTrigger(trigger)),
            ).a()
    }
}
