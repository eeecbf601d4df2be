/*
 * Decides whether the device-wide proxy (GHP) should carry a ProxyProfile's PAC file, and applies
 * or clears it through a GhpProxyHandler. shouldGhpBeSet combines the profile's flags, the APN
 * capability and the current NetworkState; configureGhpDevice then sets or clears the proxy.
 * setGhpProxyFromApi wraps this to turn errors thrown from Knox calls into a logged false result,
 * while applyGhpProfile calls it unguarded. isGhpProxyMissing compares the device PAC URL with the
 * profile's.
 */
package proxy4;

import device.admin.DeviceAdminController;
import capabilities.CapabilitiesRepository;
import category.LogCategory;
import app.device2.DeviceInfo;
import logging.Logger;
import app.net.apn.ProxyConfig;
import network2.NetworkState;
import vpn.profile.ProxyProfile;

import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Class responsible of managing GHP.
 */

public class GhpProxyManager {
    private final DeviceAdminController adminManager;
    private final GhpProxyHandler ghpHandler;
    private final zv.a_2<NetworkState> ghpSettingsProvider;
    private final DeviceInfo knoxInfo;
    private final CapabilitiesRepository deviceSettings;

    public GhpProxyManager(DeviceAdminController adminManager,
                           zv.a_2<NetworkState> ghpSettingsProvider,
                           GhpProxyHandler ghpHandler,
                           DeviceInfo knoxInfo,
                           CapabilitiesRepository deviceSettings) {
        this.adminManager = adminManager;
        this.ghpSettingsProvider = ghpSettingsProvider;
        this.ghpHandler = ghpHandler;
        this.knoxInfo = knoxInfo;
        this.deviceSettings = deviceSettings;
    }

    /**
     * Whenever the profile should not be set, including a null profile, the proxy is cleared and
     * true is returned regardless of the clear result.
     */
    private boolean configureGhpDevice(ProxyProfile proxyFromApi) {
        Logger.verbose(LogCategory.PROXY, "configure GHP on device");
        if(shouldGhpBeSet(proxyFromApi)) return ghpHandler.setGhpProxy(proxyFromApi);

        clearDeviceProxy();
        return true;
    }

    /**
     * NoSuchMethodError, NoSuchFieldError and NoClassDefFoundError are thrown when a class or
     * member is absent at runtime, so they get their own message. Each catch path returns false.
     */
    private boolean configureGhpSafely(ProxyProfile proxyFromApi) {
        try {
            return configureGhpDevice(proxyFromApi);
        } catch (SecurityException se) {
            logGhpError(se,
                    "Could not configure ghp settings. Knox API Level:%d ",
                    "GHP settings could not be updated due to Security reasons"
            );
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError ncfe) {
            logGhpError(ncfe,
                    "GHP not supported. Knox API Level:%d ",
                    "GHP settings could not be updated as the device is not compatible"
            );
        } catch (Exception e) {
            logGhpError(e,
                    "Could not configure ghp settings for an unknown reason. Knox API Level:%d ",
                    "GHP settings could not be updated"
            );
        }
        return false;
    }

    /**
     * Joins both texts as "s. se" and fills the %d in s with the Knox API level.
     */
    private void logGhpError(Throwable thrown, String s, String se) {
        Logger.errorWithThrowable(LogCategory.PROXY, thrown,
                String.format("%s. %s", s, se),
                this.knoxInfo.getApiLevel());
    }

    /**
     * Lists the active device-admin packages, separated by comma and newline, together with the
     * API level.
     */
    private void logConfigurationFailure() {
        String activePackages = adminManager.getActiveAdminPackages().collect(Collectors.joining(",\n"));

        Logger.debug(LogCategory.PROXY, "Could not configure ghp settings for an unknown reason. Knox API Level:%d. Active admins:%s",
                knoxInfo.getApiLevel(),
                activePackages
        );
    }

    /**
     * Example: with the APN capability enabled and the profile not requiring GHP, useGhpForTraffic
     * is false, so GHP is set only if the feature and the profile flag are both on. With the APN
     * capability disabled, the GHP setting alone is enough.
     */
    private boolean shouldGhpBeSet(ProxyProfile currentProfile) {
        if(currentProfile == null) {
            Logger.assertion(LogCategory.PROXY, "No GHP profile found, no GHP will be configured.");
            return false;
        }

        // Traffic needs GHP unless the APN proxy is enabled and the profile does not require GHP
        boolean useGhpForTraffic = !(this.deviceSettings.getCapabilities().getProxy().getApn().isEnabled()
                && !currentProfile.isGhpRequired());
        boolean isFlagEnabled = currentProfile.isGhpFlagEnabled();

        NetworkState proxySettings = ghpSettingsProvider.get();
        boolean shouldSetGhp = (proxySettings.isGhpFeatureEnabled() && isFlagEnabled)
                || (proxySettings.isGhpSettingEnabled() && useGhpForTraffic);

        Logger.verbose(LogCategory.PROXY, "should GHP be set: %s", shouldSetGhp);
        return shouldSetGhp;
    }

    public boolean applyGhpProfile(ProxyProfile configToApply) {
        return configureGhpDevice(configToApply);
    }

    /**
     * Returns the handler's result unchanged; configureGhpDevice ignores it.
     */
    public boolean clearDeviceProxy() {
        boolean unprotectedRetval = ghpHandler.clearGhpProxy();
        Logger.verbose(LogCategory.PROXY, "cleared device settings proxy? %s", unprotectedRetval);
        return unprotectedRetval;
    }

    public ProxyConfig getGhpProxySettings() {
        return ghpHandler.getGhpProxy();
    }

    /**
     * Returns the PAC file URL of the global proxy on the device, or an empty string if there is none.
     */
    public String getGhpProxyAddress() {
        ProxyConfig proxyConfig = getGhpProxySettings();
        return proxyConfig == null ? "" : proxyConfig.getPacFileUrl();
    }

    /**
     * Missing means GHP should be set and either no device proxy can be read, or the profile's PAC
     * URL differs from the device's ignoring case, with a null device URL counting as different.
     * When GHP should not be set it is never missing. A profile without a PAC URL counts as
     * present once any device proxy exists.
     */
    public boolean isGhpProxyMissing(ProxyProfile proxyFromPrefs) {
        boolean isProxyMissing = shouldGhpBeSet(proxyFromPrefs);

        if(isProxyMissing) {
            ProxyConfig globalProxyConfig = getGhpProxySettings();
            isProxyMissing = globalProxyConfig == null;

            if(!isProxyMissing && proxyFromPrefs != null) {
                String globalPac = globalProxyConfig.getPacFileUrl();
                String prefsPac = proxyFromPrefs.getPacFileUrl();

                isProxyMissing = prefsPac != null && (globalPac == null
                        || !Objects.equals(globalPac.toLowerCase(Locale.getDefault()), prefsPac.toLowerCase(Locale.getDefault())));
            }
        }

        Logger.verbose(LogCategory.PROXY, "isGhpProxyMissing? %s", isProxyMissing);
        return isProxyMissing;
    }

    public boolean hasGhpProxy() {
        return ghpHandler.isGhpProxyConfigured();
    }

    /**
     * A false result, whether thrown or returned by the handler, adds a debug log listing active
     * admins.
     */
    public boolean setGhpProxyFromApi(ProxyProfile profile) {
        Logger.verbose(LogCategory.PROXY, "Set GHP proxy from api");

        boolean success = configureGhpSafely(profile);

        if(!success) {
            logConfigurationFailure();
        }

        return success;
    }
}
