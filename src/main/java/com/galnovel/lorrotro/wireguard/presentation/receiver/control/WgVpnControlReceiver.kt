/*
 * Broadcast receiver that turns a retry action from an intent extra into a call on the WireGuard
 * control presenter. The companion's createIntent builds the matching explicit intent, and
 * onReceive reads it back under the same "action" key. The presenter call runs on a new coroutine
 * scope on the injected dispatcher.
 */
package com.galnovel.lorrotro.wireguard.presentation.receiver.control

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.intent.RetryIntentFactory
import app.vpn.receiver.BaseVpnControlReceiver
import vpncontrol.WgControlPresenter

class WgVpnControlReceiver : BaseVpnControlReceiver() {

    @Inject lateinit var wgControlPresenter: WgControlPresenter
    @Inject lateinit var dispatcher: CoroutineDispatcher

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // A missing extra or null intent yields null, which handleAction still receives. An extra
        // of another type throws ClassCastException here.
        val action = intent
            ?.extras
            ?.getSerializable("action") as RetryIntentFactory.RetryAction?

        CoroutineScope(dispatcher).launch {
            wgControlPresenter.handleAction(action)
        }
    }

    companion object {
        fun createIntent(context: Context, action: RetryIntentFactory.RetryAction): Intent {
            return Intent(context, WgVpnControlReceiver::class.java)
                .apply {
                    putExtra("action", action)
                }
        }
    }
}
