/*
 * Reads and changes the device's preferred APN through the Knox ApnSettingsPolicy so that its
 * proxy follows a ProxyProfile, and later restores it. setApnProxy backs up the preferred APN into
 * ApnStore before the first override, then either creates a new APN under a fixed name or updates
 * the current one in place. clearApnProxySettings uses that backup to switch back and delete the
 * created APN, or to reset the edited one. A preferences flag records whether the APN proxy is
 * meant to be on the device; it is set before applying and cleared before restoring. Most policy
 * calls first check the APN permission and return false, -1 or null when it is missing or the
 * policy is unavailable.
 */
package proxy4;

import app.analytics2.AnalyticsLogger;
import category.LogCategory;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.net.apn.ApnSettings;
import com.samsung.android.knox.net.apn.ApnSettingsPolicy;
import logging.Logger;
import app.net.apn.ApnConfig;
import knox.permissions.KnoxPermissionChecker;
import app.prefs.PreferencesStore;
import vpn.profile.ProxyProfile;
import proxymodel.ApnProxyWrapper;
import storage.ApnStore;

/**
 * Object responsible of managing APN proxy.
 */

public class ApnProxyController {
    /**
     * Each policy operation asks this manager for ApnSettingsPolicy again and treats a null policy
     * as failure.
     */
    private final EnterpriseDeviceManager enterpriseDeviceManager;
    /**
     * Holds the backup of the preferred APN taken before the first override; clearApnProxySettings
     * reads it and clearApnSettingsFromDb empties it.
     */
    private final ApnStore apnStorage;
    private final AnalyticsLogger analytics;
    private final PreferencesStore preferences;
    private final KnoxPermissionChecker permissions;

    public ApnProxyController(EnterpriseDeviceManager enterpriseDeviceManager,
                              ApnStore apnStorage,
                              AnalyticsLogger analytics,
                              PreferencesStore preferences,
                              KnoxPermissionChecker permissions) {
        this.enterpriseDeviceManager = enterpriseDeviceManager;
        this.apnStorage = apnStorage;
        this.analytics = analytics;
        this.preferences = preferences;
        this.permissions = permissions;
    }

    /**
     * Used when no backup exists. If the preferred APN's proxy contains "examplenet" in any letter
     * case, the proxy is blanked and the APN is written back; for example a proxy host containing
     * "ExampleNet" becomes "". A null wrapper, config or proxy leaves everything as it is.
     */
    private void clearLeftoverApnProxy(ApnProxyWrapper preferredApn) {
        if (preferredApn == null) {
            return;
        }
        ApnConfig currentApn = preferredApn.getApnConfig();
        if (currentApn == null) {
            return;
        }
        if (currentApn.getProxy() != null &&
                currentApn.getProxy().toLowerCase().contains("examplenet")) {
            currentApn.setProxy("");
            updateApn(currentApn);
            Logger.verbose(LogCategory.PROXY, "examplenet apn proxy was found on device and cleared");
        }
    }

    /**
     * Returns the id the policy assigns to the new APN, or -1 when the policy or config is null or
     * a SecurityException is thrown; callers treat -1 as failure. It does not check the APN
     * permission itself.
     */
    private long createApn(ApnConfig apnConfig) {
        try {
            ApnSettingsPolicy apnPolicy = this.enterpriseDeviceManager.getApnSettingsPolicy();
            if (apnPolicy == null || apnConfig == null) {
                Logger.assertion(LogCategory.PROXY, "APN policy not available.");
                return -1;
            }
            long apnId = apnPolicy.createApnSettings(apnConfig.toApnSettings());
            return apnId;
        } catch (SecurityException se) {
            Logger.assertionWithThrowable(LogCategory.PROXY, se,
                    "Failed to update APN settings. No permissions.");
        }
        return -1;
    }

    /**
     * Returns false without calling the policy when permission is missing, the policy is null, or
     * the id is the -1 failure value; setPreferredApn follows the same rules.
     */
    private boolean deleteApn(long apnId) {
        if (!isApnPermissionGranted()) return false;
        ApnSettingsPolicy apnPolicy = this.enterpriseDeviceManager.getApnSettingsPolicy();
        if (apnPolicy == null || apnId == -1) {
            return false;
        }
        boolean result = apnPolicy.deleteApn(apnId);
        return result;
    }

    private boolean isApnStorageEmpty() {
        return this.apnStorage.getSavedApn() == null;
    }

    /**
     * Each call queries the permission again and logs the answer at verbose level.
     */
    private boolean isApnPermissionGranted() {
        boolean hasApnPermission = permissions.hasApnPermission();
        Logger.verbose(LogCategory.PROXY, "is apn permission granted? %b", hasApnPermission);
        return hasApnPermission;
    }

    private boolean setPreferredApn(long id) {
        if (!isApnPermissionGranted()) return false;
        ApnSettingsPolicy apnPolicy = this.enterpriseDeviceManager.getApnSettingsPolicy();
        if (apnPolicy == null || id == -1) {
            return false;
        }
        boolean result = apnPolicy.setPreferredApn(id);
        return result;
    }

    /**
     * Stored under "apn_should_be_configured"; shouldApnBeConfigured reads it with false as
     * default, and ProxyManager.isRunning relies on it.
     */
    private void setApnShouldBeConfigured(boolean enabled) {
        preferences.putBoolean2("apn_should_be_configured", enabled);
    }

    /**
     * Returns true only when updateApnSettings reports success. It returns false on missing
     * permission, a null policy or config, a false result, or a SecurityException.
     */
    private boolean updateApn(ApnConfig apnConfig) {
        if (!isApnPermissionGranted()) return false;
        try {
            ApnSettingsPolicy apnPolicy = this.enterpriseDeviceManager.getApnSettingsPolicy();
            if (apnPolicy == null || apnConfig == null) {
                Logger.assertion(LogCategory.PROXY, "APN policy not available.");
                return false;
            }

            boolean success = apnPolicy.updateApnSettings(apnConfig.toApnSettings());

            if (success) {
                Logger.info(LogCategory.PROXY, "APN settings updated.");
                return true;
            } else {
                Logger.assertion(LogCategory.PROXY, "Failed to update APN settings");
            }
        }  catch (SecurityException se) {
            Logger.errorWithThrowable(LogCategory.PROXY, se,
                    "Failed to update APN settings. No permissions.");
        }
        return false;
    }

    /**
     * Copies the current preferred APN config into ApnStore. Returns false if the APN cannot be
     * read or the store rejects it. setApnProxy calls this only while the store is empty, so an
     * existing backup is not overwritten there.
     */
    boolean saveOldApn() {
        Logger.verbose(LogCategory.PROXY, "Proxy");
        ApnProxyWrapper preferredApn = getPreferredApn();
        if (preferredApn == null) {
            Logger.verbose(LogCategory.PROXY, "Proxy not valid");
            return false;
        }

        if (apnStorage.saveApn(preferredApn.getApnConfig())) {
            Logger.verbose(LogCategory.PROXY, "Old apn saved");
            return true;
        }
        Logger.verbose(LogCategory.PROXY, "Error saving apn");
        return false;
    }

    /**
     * Clears the APN proxy settings from the device.
     *
     * @return whether the APN proxy settings were cleared
     */
    public boolean clearApnProxySettings() {
        Logger.verbose(LogCategory.PROXY, "clearApnProxySettings");
        // The flag is cleared first, so even if restoring fails below, the APN is no longer
        // reported as needing configuration.
        setApnShouldBeConfigured(false);

        ApnProxyWrapper currentApn = getPreferredApn();
        ApnConfig prevApnProxy = this.apnStorage.getSavedApn();

        Logger.verbose(LogCategory.PROXY, "Reset apn");
        // Without a backup there is nothing to restore. Only a proxy matching the "examplenet"
        // marker is removed, and the method reports success either way.
        if (prevApnProxy == null) {
            Logger.assertion(LogCategory.PROXY, "no apn entry found, verifying examplenet proxy is not set");
            clearLeftoverApnProxy(currentApn);
            return true;
        }
        Logger.verbose(LogCategory.PROXY, "check default apn");

        // Without a readable, valid current APN there is nothing to reset; returns true and keeps
        // the backup.
        if(currentApn == null || !currentApn.isValid()) {
            Logger.info(LogCategory.PROXY, "apn was not updated by Examplenet, nothing to clear");
            return true;
        }

        long apnId = prevApnProxy.getId();
        long customApnId = currentApn.getApnConfig().getId();

        Logger.verbose(LogCategory.PROXY, "Apn id %d %d", apnId, customApnId);

        // Different ids plus the fixed custom name identify the APN that setApnProxy created.
        // Example: backup id 5 and current id 12 with that name, so 5 becomes preferred and 12 is
        // deleted. If switching fails, 12 is kept and false is returned.
        if(apnId != customApnId && "Samplecom Examplenet".equals(currentApn.getApnConfig().getName())) {
            // The APN was created by us, so switch back to the saved one and delete ours
            if(this.setPreferredApn(apnId))  {
                Logger.verbose(LogCategory.PROXY, "Apn deleted");
                return this.deleteApn(customApnId);
            }
            return false;
        }

        // Otherwise the current APN was edited in place, so its fields are reset from the backup
        // and written back.
        currentApn.restoreFrom(prevApnProxy);
        return this.updateApn(currentApn.getApnConfig());
    }

    /**
     * ProxyManager.isActive calls this only after clearApnProxySettings succeeded, so the backup
     * survives a failed restore.
     */
    boolean clearApnSettingsFromDb()
    {
        Logger.verbose(LogCategory.PROXY, "clearApnSettingsFromDb");
        return this.apnStorage.clear();
    }


    /**
     * Gets proxy details from APN
     * @return ApnProxyWrapper
     */
    public ApnProxyWrapper getPreferredApn() {
        // Returns null for a missing permission, a null policy, no preferred APN or a
        // SecurityException. Otherwise it wraps a fresh read, so changes to the wrapper reach the
        // device only through updateApn or createApn.
        KnoxPermissionChecker manager = this.permissions;

        if(!manager.hasApnPermission()) {
            return null;
        }

        try {
            ApnSettingsPolicy apnPolicy = this.enterpriseDeviceManager.getApnSettingsPolicy();
            if(apnPolicy == null) {
                return null;
            }

            //Get preferred APN
            ApnSettings apnSettings = apnPolicy.getPreferredApnSettings();
            if(apnSettings == null) {
                Logger.assertion(LogCategory.PROXY, "No APN Settings found!");
                return null;
            } else {
                Logger.verbose(LogCategory.PROXY, "APN settings found");
                return new ApnProxyWrapper(apnSettings);
            }
        } catch (SecurityException se) {
            Logger.errorWithThrowable(LogCategory.PROXY, se,  "Could not access apn settings.");
        }
        return null;
    }

    /**
     * Returns current apn proxy address
     *
     * @return String - proxy host and port
     */
    public String getProxyHostAndPort() {
        ApnProxyWrapper preferredApn = getPreferredApn();
        if (preferredApn == null) {
            return "";
        }
        ApnConfig currentApn = preferredApn.getApnConfig();
        if (currentApn == null) {
            return "";
        }
        // Example: proxy "p.local" and port 8080 give "p.local:8080"; a null proxy is concatenated
        // as "null".
        return currentApn.getProxy() + ":" + currentApn.getPort();
    }

    /**
     * True when the preferred APN cannot be read or its proxy is null or empty. The proxy is not
     * compared with any profile, so any non-empty proxy counts as present.
     */
    public boolean isApnProxyMissing() {
        Logger.verbose(LogCategory.PROXY, "isApnProxyMissing?");
        String proxy = null;

        ApnProxyWrapper preferredApn = getPreferredApn();
        ApnConfig currentApn = preferredApn != null ? preferredApn.getApnConfig() : null;

        if (currentApn != null) {
            proxy = currentApn.getProxy();
            Logger.verbose(LogCategory.PROXY, "proxy %s", proxy);
        } else {
            return true;
        }
        return proxy == null || proxy.isEmpty();
    }


    /**
     * Check if there is a need to configure APN.
     * The flag is set while our APN proxy data is being applied,
     * so if the flag is true, it means the APN proxy config should be on device.
     *
     * @return boolean
     */
    public boolean shouldApnBeConfigured() {
        return preferences.getBoolean2(
                "apn_should_be_configured", false);
    }

    /**
     * Returns true only when the APN was written (created or updated) and the write succeeded. It
     * returns false both on failure and when nothing needed writing.
     */
    public boolean setApnProxy(ProxyProfile proxyProfile) {
        Logger.verbose(LogCategory.PROXY, "set apn:%s", proxyProfile);

        ApnProxyWrapper apnProxyWrapper = getPreferredApn();
        if(apnProxyWrapper == null || !apnProxyWrapper.isValid()) {
            Logger.verbose(LogCategory.PROXY, "Apn config not valid");
            return false;
        }

        if(proxyProfile == null || !proxyProfile.isValid()) {
            Logger.verbose(LogCategory.PROXY, "Proxy not valid");
            return false;
        }

        // We try to set up the apn

        setApnShouldBeConfigured(true);

        boolean methodResult = true;
        // A true result from applyProxyProfile, or an APN with no proxy, marks an override that
        // must be written. isApnProxyMissing reads the device again, not this modified wrapper,
        // and runs only when applyProxyProfile returned false.
        boolean isInitialOverride = apnProxyWrapper.applyProxyProfile(proxyProfile)
                || isApnProxyMissing();

        // Backup original APN if it has not been saved yet and it should be overriden for the first time
        if (isApnStorageEmpty() && isInitialOverride) {
            saveOldApn();
        }

        ApnConfig currentApn = apnProxyWrapper.getApnConfig();

        Logger.verbose(LogCategory.PROXY,
                "Should create new APN configuration? Name: %s mnc: %s",
                currentApn.getApn(),
                currentApn.getMnc()
        );

        // An APN named "nxtgenphone" is not edited. A copy renamed to the fixed custom name, with
        // APN "phone", is created and made preferred; clearApnProxySettings later recognises and
        // deletes it. This path writes whatever isInitialOverride was.
        if("nxtgenphone".equalsIgnoreCase(currentApn.getApn())) {
            Logger.verbose(LogCategory.PROXY, "Creating new APN configuration");
            analytics.newEvent("custom_apn_created").send();

            currentApn.setName("Samplecom Examplenet");
            currentApn.setApn("phone");

            long apnId = createApn(currentApn);
            // A -1 from createApn short-circuits, so setPreferredApn is not called after a failed
            // create.
            methodResult = apnId != -1 && setPreferredApn(apnId);
            Logger.verbose(LogCategory.PROXY, "Apn created? %s", String.valueOf(methodResult));
            isInitialOverride = true;
        } else {
            Logger.verbose(LogCategory.PROXY, "Updating existing apn configuration.");
            // Device already has the APN set so we update it with current configuration
            if (!isInitialOverride) {
                Logger.verbose(LogCategory.PROXY, "Apn updated? Apn did not change, thus did not update");
            } else {
                methodResult = updateApn(currentApn);
                Logger.verbose(LogCategory.PROXY, "Apn updated? %s", String.valueOf(methodResult));
                isInitialOverride = true;
            }
        }
        // When nothing was written, methodResult stays true but isInitialOverride is false, so
        // false is returned.
        if (methodResult) {
            Logger.verbose(LogCategory.PROXY, "Apn settings updated");
            return isInitialOverride;
        } else {
            Logger.debug(LogCategory.PROXY, "Apn settings could not be updated");
        }
        return false;
    }
}
