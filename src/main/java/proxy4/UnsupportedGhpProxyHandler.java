/*
 * No-op GhpProxyHandler: it reports nothing configured and no proxy, while set and clear return
 * success without touching the device.
 */
package proxy4;

import app.net.apn.ProxyConfig;
import vpn.profile.ProxyProfile;

/**
 * A placeholder for GHP handling for unsupported devices
 *
 */

public class UnsupportedGhpProxyHandler implements GhpProxyHandler {

    @Override
    public boolean isGhpProxyConfigured() {
        return false;
    }

    @Override
    public ProxyConfig getGhpProxy() {
        timber.log.Timber.d("Could not retrieve GHP settings, not supported on this device.");
        return null;
    }

    @Override
    public boolean setGhpProxy(ProxyProfile proxyConfig) {
        timber.log.Timber.d("Did not set GHP, not supported on this device");
        // Returning true lets GhpProxyManager report success, so setGhpProxyFromApi logs no
        // failure on such devices.
        return true;
    }

    @Override
    public boolean clearGhpProxy() {
        timber.log.Timber.d("Could not clear ghp proxy, not supported on this device.");
        return true;
    }


}
