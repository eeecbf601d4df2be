/*
 * Implements GhpProxyHandler on the Knox GlobalProxy API, setting the device-wide proxy by PAC
 * file URL only. setGhpProxy records in preferences that the proxy should be configured, skips the
 * write when the device already uses the same PAC URL, and otherwise applies new ProxyProperties.
 * clearGhpProxy resets the flag and applies null. getGhpProxy turns the device's ProxyProperties
 * into a ProxyConfig and also serves the equality check.
 */
package proxy4;

import category.LogCategory;
import com.samsung.android.knox.net.GlobalProxy;
import com.samsung.android.knox.net.ProxyProperties;
import logging.Logger;
import app.net.apn.ProxyConfig;
import knox.permissions.KnoxPermissionChecker;
import app.prefs.PreferencesStore;
import vpn.profile.ProxyProfile;

import java.util.Objects;

/**
 * Class responsible of managing GHP.
 */

public class GlobalProxyHandler implements GhpProxyHandler {
    private final GlobalProxy globalProxy;
    private final PreferencesStore preferences;
    private final KnoxPermissionChecker permissions;

    public GlobalProxyHandler(GlobalProxy globalProxy, PreferencesStore preferences, KnoxPermissionChecker permissions) {
        this.globalProxy = globalProxy;
        this.preferences = preferences;
        this.permissions = permissions;
    }

    /**
     * Gates reads in getGhpProxy; writes log the separate security permission instead.
     */
    private boolean hasProxyPermission() {
        boolean hasProxyPermission = permissions.hasGlobalProxyPermission();
        Logger.verbose(LogCategory.PROXY, "is proxy permission granted? %b", hasProxyPermission);
        return hasProxyPermission;
    }

    private boolean hasSecuredProxyPermission() {
        boolean hasSecuredProxyPermission = permissions.hasSecurityPermission();
        Logger.verbose(LogCategory.PROXY, "is secured proxy permission granted? %b", hasSecuredProxyPermission);
        return hasSecuredProxyPermission;
    }

    /**
     * Verifies and compares if current pac file in the device is set to the same url from the
     * newest generated ones.
     *
     * @param deviceProxyAddress expected pac file url
     * @return true if the device already uses that pac file
     */
    private boolean isPacFileSet(String deviceProxyAddress) {
        // Exact, case-sensitive comparison. With no readable device proxy, or without permission,
        // the current URL is null and the answer is false for any non-null URL.
        ProxyConfig deviceProxySettings = getGhpProxy();
        String currentPacFile = deviceProxySettings != null ? deviceProxySettings.getPacFileUrl() : null;

        Logger.verbose(LogCategory.PROXY,
                "expected pac file: %s \n current pac file:%s",
                deviceProxyAddress,
                currentPacFile
        );
        return Objects.equals(deviceProxyAddress, currentPacFile);
    }

    /**
     * Success means setGlobalProxy returned 1; any other code, a SecurityException or an
     * IllegalStateException gives false. The permission check only logs and does not stop the
     * call.
     */
    private boolean applyGlobalProxy(ProxyProperties newProps) {
        boolean hasPermissions = hasSecuredProxyPermission();
        if (!hasPermissions) {
            Logger.verbose(LogCategory.PROXY, "Proxy permissions are not granted");
        }
        try {
            int setResult = globalProxy.setGlobalProxy(newProps);
            return setResult == 1;
        } catch (SecurityException e) {
            // A null argument is the clear path, so the log names the action that failed.
            String verb = newProps == null ? "clear" : "set";
            Logger.errorWithThrowable(LogCategory.PROXY, e,
                    "Could not %s ghp proxy pac, no permissions", verb);
        } catch (IllegalStateException ex) {
            Logger.errorWithThrowable(LogCategory.PROXY, ex,
                    "An exception probably thrown by the system.");
        }
        return false;
    }

    /**
     * Save to preferences that device should have GHP proxy settings configured
     *
     * @param enabled true if the GHP proxy should be on device
     */
    private void setGhpProxyConfigured(boolean enabled) {
        // This flag, not the device state, is what isGhpProxyConfigured reports and
        // ProxyManager.isRunning uses.
        preferences.putBoolean2("ghp_proxy_should_be_configured", enabled);
    }

    @Override
    public boolean isGhpProxyConfigured() {
        return preferences.getBoolean2(
                "ghp_proxy_should_be_configured", false);
    }

    @Override
    public ProxyConfig getGhpProxy() {
        // Without the global proxy permission, or when the read throws a SecurityException or
        // returns null, the result is null, which callers treat as no proxy.
        if(!hasProxyPermission()) {
            return null;
        }

        ProxyProperties properties = null;
        try {
            properties = globalProxy.getGlobalProxy();
        } catch (SecurityException e) {
            Logger.errorWithThrowable(LogCategory.PROXY, e, "could not get GHP proxy");
        }
        if (properties == null) {
            return null;
        }
        return new ProxyConfig(
                properties.getHostname(),
                properties.getPortNumber(),
                properties.getExclusionList(),
                properties.getPacFileUrl()
        );
    }

    @Override
    public boolean setGhpProxy(ProxyProfile proxyConfig) {
        if(proxyConfig == null || proxyConfig.getPacFileUrl() == null) {
            Logger.debug(LogCategory.PROXY, "Ghp profile or url was null: %s", proxyConfig);
            return false;
        }
        // Set before any write, so the flag stays true even if applying fails below.
        setGhpProxyConfigured(true);

        String proxyAddress = proxyConfig.getPacFileUrl();
        boolean isPacFileSet = isPacFileSet(proxyAddress);

        Logger.verbose(LogCategory.PROXY, "Pac file already set? %b", isPacFileSet);

        // An identical URL counts as success without writing, so repeated applies do not reset the
        // same PAC file.
        if (isPacFileSet) {
            Logger.assertion(LogCategory.PROXY, "not setting pac file, as it is already set");
            return true;
        }

        ProxyProperties properties = new ProxyProperties();
        properties.setPacFileUrl(proxyAddress);
        boolean setGhp = applyGlobalProxy(properties);
        Logger.verbose(LogCategory.PROXY, "device pac file set? %s", setGhp);
        return setGhp;
    }

    @Override
    public boolean clearGhpProxy() {
        // The flag is cleared even if the clear call below fails.
        setGhpProxyConfigured(false);
        return applyGlobalProxy(null);
    }

}
