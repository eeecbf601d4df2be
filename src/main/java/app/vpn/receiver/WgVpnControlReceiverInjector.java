/*
 * Member-injection entry point that BaseVpnControlReceiver calls on its cast Hilt component.
 */
package app.vpn.receiver;

import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver;

public interface WgVpnControlReceiverInjector {
    void injectReceiver(WgVpnControlReceiver receiver);
}
