package app.vpn.receiver;

import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver;

import app.coroutines.CoroutineDispatcher;

public final class WgVpnControlReceiverFields {
    /**
     * Writes the given value into the receiver's dispatcher field.
     */
    public static void setEventHandler(WgVpnControlReceiver instance, CoroutineDispatcher eventHandler) {
        instance.dispatcher = eventHandler;
    }

    /**
     * Writes the given value into wgControlPresenter.
     */
    public static void setDispatcher(WgVpnControlReceiver instance, TelnoVioReportingHelper dispatcher) {
        instance.wgControlPresenter = dispatcher;
    }
}
