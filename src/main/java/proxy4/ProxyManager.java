/*
 * Implements ServiceState by coordinating the APN proxy (ApnProxyController) and the device-wide
 * proxy (GhpProxyManager) from a ProxyProfile kept in preferences under "proxyProfile".
 * observeFlag chains the API client's proxy() result through saveProxyLocally and then
 * setProxyAfterFetch, which calls isEnabled. isEnabled writes or clears the APN proxy depending on
 * the APN capability, then configures GHP. refresh reapplies when isReady finds a proxy missing,
 * or else clears both and reapplies GHP when a device-wide proxy exists; isActive undoes both
 * proxies and the APN backup.
 */
package proxy4;

import api.ApiClient;
import capabilities.CapabilitiesRepository;
import category.LogCategory;
import logging.Logger;
import lw.d0_2;
import lw.y_2;
import app.net.apn.ApnConfig;
import app.net.apn.ProxyConfig;
import app.prefs.PreferencesStore;
import vpn.profile.ProxyProfile;
import proxymodel.ApnProxyWrapper;
import proxymodel.GhpProxyCache;
import service.state.ServiceState;

import java.io.IOException;

/**
 * Class responsible of managing APN and GHP proxies.
 */

public class ProxyManager implements ServiceState {
    private final ApiClient apiClient;
    private final ApnProxyController apnProxy;
    private final GhpProxyManager ghpManager;
    private final PreferencesStore preferences;
    private final CapabilitiesRepository deviceSettings;

    public ProxyManager(ApiClient apiClient, ApnProxyController apnProxy, GhpProxyManager ghpManager, PreferencesStore preferences, CapabilitiesRepository deviceSettings) {
        this.apiClient = apiClient;
        this.apnProxy = apnProxy;
        this.ghpManager = ghpManager;
        this.preferences = preferences;
        this.deviceSettings = deviceSettings;
    }

    /**
     * Prefers the stored profile. When none is stored, it runs observeFlag with returnFalseOnError
     * and logProfileLoadError as handlers, then reads preferences again, returning null if still
     * nothing is stored.
     */
    private ProxyProfile loadProxyProfile() {
        ProxyProfile proxyFromPrefs = readStoredProfile();

        if(proxyFromPrefs == null) {
            this.observeFlag()
                    .s(ProxyManager::returnFalseOnError)
                    .f(ProxyManager::logProfileLoadError)
                    .x(dy.a_2.b());
            proxyFromPrefs = readStoredProfile();
        }
        return proxyFromPrefs;
    }

    private ProxyProfile readStoredProfile() {
        return this.preferences.<ProxyProfile>getObject("proxyProfile", ProxyProfile.class);
    }

    /**
     * A null removes the stored profile. A non-null one replaces it and also removes any
     * "ghp_proxy" cache entry.
     */
    private void storeProfile(ProxyProfile proxy) {
        if (proxy == null) {
            preferences.remove3("proxyProfile");
        } else  {
            if (preferences.getObject("ghp_proxy", GhpProxyCache.class) != null) {
                preferences.remove3("ghp_proxy");
            }
            preferences.putObject("proxyProfile", proxy);
        }
    }

    /**
     * Saves the proxy profile received from the API to the preferences.
     * @param proxy proxy config from the API backend
     * @return true if processing was successful
     */
    private boolean saveProxyLocally(ProxyProfile proxy) {
        Logger.verbose(LogCategory.PROXY, "Save proxy locally: %s", proxy);

        // Null from the API leaves the stored profile untouched and reports false.
        if (proxy == null) {
            Logger.debug(LogCategory.PROXY, "No proxy data");
            return false;
        }
        storeProfile(proxy);
        return true;
    }

    /**
     * Also true without the global proxy permission or with the unsupported handler, because both
     * return null settings.
     */
    private boolean isProxyCacheEmpty() {
        return ghpManager.getGhpProxySettings() == null;
    }

    private static Boolean returnFalseOnError(Throwable throwable) {
        return Boolean.FALSE;
    }

    private static void logProfileLoadError(Throwable throwable) {
        Logger.errorWithThrowable(LogCategory.PROXY, throwable, "Failed updating proxy settings while loading proxy profile");
    }

    private static void logNetworkFetchError(Throwable t) {
        Logger.errorWithThrowable(LogCategory.PROXY, t, "Network fetch error");
    }

    /**
     * An IOException becomes a result built from Boolean.FALSE through y_2.p; any other throwable
     * is passed to y_2.i.
     */
    private static d0_2 mapFetchError(Throwable f) {
        return f instanceof IOException
                ? y_2.p(Boolean.FALSE)
                : y_2.i(f);
    }

    /**
     * Applies the stored profile via isEnabled, whatever Boolean it receives.
     */
    private Boolean setProxyAfterFetch(Boolean i) {
        return isEnabled();
    }

    private static void logProfileUpdateError(Throwable g) {
        Logger.errorWithThrowable(LogCategory.PROXY, g, "An error occurred when updating proxy profile");
    }

    @Override
    public boolean isRunning() {
        // Both flags are preferences, not a device read.
        return ghpManager.hasGhpProxy() || apnProxy.shouldApnBeConfigured();
    }

    @Override
    public ApnConfig getConfig() {
        ApnProxyWrapper preferredApnProxyWrapper = apnProxy.getPreferredApn();
        return preferredApnProxyWrapper == null ? null : preferredApnProxyWrapper.getApnConfig();
    }

    @Override
    public void clear() {
        ghpManager.clearDeviceProxy();
    }

    /**
     * Re-installs the proxy if it is missing from the device.
     * If no proxy is missing but GHP settings are present, the proxy settings are cleared and GHP is applied again.
     */
    @Override
    public void refresh() {
        try {
            // On the second path isActive also removes the APN proxy and its backup before isSafe
            // reapplies GHP; the APN proxy is not reapplied there. Runtime errors are logged, not
            // rethrown.
            if (isReady()) {
                isEnabled();
            } else if (!isProxyCacheEmpty()) {
                isActive();
                isSafe();
            }
        } catch (RuntimeException e) {
            Logger.errorWithThrowable(LogCategory.PROXY, e, "Something went wrong during proxy reinstallation");
        }
    }

    @Override
    public ProxyConfig getListener() {
        return this.ghpManager.getGhpProxySettings();
    }

    @Override
    public boolean isReady() {
        // The GHP check runs first and loads the profile, possibly through observeFlag. A missing
        // APN proxy counts only when the APN capability is enabled.
        return ghpManager.isGhpProxyMissing(this.loadProxyProfile()) || (
                apnProxy.isApnProxyMissing() && deviceSettings.getCapabilities().getProxy().getApn().isEnabled());
    }

    @Override
    public boolean isEnabled() {
        Logger.verbose(LogCategory.PROXY, "setProxy profile to device");
        ProxyProfile scsProxy = this.loadProxyProfile();

        // A null profile, or one with an invalid type, leaves both APN and GHP untouched.
        if (scsProxy == null || !scsProxy.isProxyTypeValid()) {
            Logger.debug(LogCategory.PROXY, "Proxy type is not valid");
            return false;
        }
        boolean successfulWrite = false;

        // With APN disabled, a proxy still on the APN is cleared, and successfulWrite stays false
        // when there was none. GHP is configured in every case, and its result does not affect the
        // return value.
        if (deviceSettings.getCapabilities().getProxy().getApn().isEnabled()) {
            successfulWrite = apnProxy.setApnProxy(scsProxy);
        } else if (!apnProxy.isApnProxyMissing()) { // Clear the APN proxy if it is still on the device
            successfulWrite = apnProxy.clearApnProxySettings();
        }
        ghpManager.setGhpProxyFromApi(scsProxy);

        return successfulWrite;
    }

    @Override
    public String getLabel() {
        return apnProxy.getProxyHostAndPort();
    }

    @Override
    public y_2<Boolean> observeFlag() {
        Logger.verbose(LogCategory.PROXY, "update device proxy settings");

        // Handlers in order: log network errors, store the profile, map an IOException to FALSE,
        // apply the stored profile, log update errors.
        return this.apiClient.proxy()
                .f(ProxyManager::logNetworkFetchError)
                .q(this::saveProxyLocally)
                .r(ProxyManager::mapFetchError)
                .q(this::setProxyAfterFetch)
                .f(ProxyManager::logProfileUpdateError);
    }

    @Override
    public boolean isSafe() {
        // Clears GHP when the profile should not be set; exceptions are not caught here.
        return ghpManager.applyGhpProfile(loadProxyProfile());
    }

    @Override
    public String getMessage() {
        return ghpManager.getGhpProxyAddress();
    }

    @Override
    public boolean isActive() {
        // Returns true only if the APN restore, the backup removal and the GHP clear all succeed.
        // deleted starts true, so a failed restore keeps the backup while still returning false.
        // The final check only logs a RuntimeException when an APN proxy remains.
        Logger.verbose(LogCategory.PROXY, "Clear device proxy settings.");

        boolean clearSuccess = false;
        boolean deleted = true;

        clearSuccess = apnProxy.clearApnProxySettings();

        if (clearSuccess) {
            deleted = apnProxy.clearApnSettingsFromDb();
        }

        boolean isIvpnActive = ghpManager.clearDeviceProxy();
        if (!apnProxy.isApnProxyMissing()) {
            Logger.logThrowable(LogCategory.PROXY, new RuntimeException("apn proxy did not clear correctly"));
        }
        return clearSuccess && deleted && isIvpnActive;
    }
}
