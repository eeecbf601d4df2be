/*
 * Assigns the receiver's injected fields. The setter names cross over: setEventHandler stores the
 * CoroutineDispatcher in dispatcher, and setDispatcher stores the WgControlPresenter in
 * wgControlPresenter.
 */
package app.vpn.receiver;

import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver;

import kotlinx.coroutines.CoroutineDispatcher;

import vpncontrol.WgControlPresenter;

public final class WgVpnControlReceiverFields {
    public static void setEventHandler(WgVpnControlReceiver instance, CoroutineDispatcher eventHandler) {
        instance.dispatcher = eventHandler;
    }

    public static void setDispatcher(WgVpnControlReceiver instance, WgControlPresenter dispatcher) {
        instance.wgControlPresenter = dispatcher;
    }
}
