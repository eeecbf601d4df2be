/*
 * Contract for reading, setting and clearing the device-wide proxy, and for reporting whether it
 * should be configured.
 */
package proxy4;

import app.net.apn.ProxyConfig;
import vpn.profile.ProxyProfile;

/**
 * Class responsible of managing GHP.
 */

public interface GhpProxyHandler {
    boolean isGhpProxyConfigured() ;

    ProxyConfig getGhpProxy();

    boolean setGhpProxy(ProxyProfile proxyConfig);

    boolean clearGhpProxy() ;
}
