/*
 * Maps each security finding to the settings screen or app-store page that lets the user remediate
 * it, with a button label resource and an intent action string. Each constant belongs to a
 * RemediationGroup, which gives the default eligibility check and finishes the Intent built from
 * the action. Some constants override eligibility or intent building. The event string is passed
 * through as a package name for the app groups. isActionRemediable ties these together: the action
 * counts only if it is eligible and the resulting Intent resolves to an activity on the device.
 */
package com.galnovel.secure.notifications.remediation.data;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import inventory.TelnoVio;
import resources.RemediationLabels;
import security.DeviceSecurityState;

public enum RemediationAction {

    /**
     * CERTIFICATE uses the group defaults: always eligible, and the Intent carries only the
     * constant's action string.
     */
    CERTIFICATE_SSL_MITM_TRUSTED_VALID_CERT(RemediationGroup.CERTIFICATE, RemediationLabels.TRUSTED_CREDENTIALS,
            "com.android.settings.TRUSTED_CREDENTIALS_USER"),
    CERTIFICATE_SSL_TRUST_COMPROMISE(RemediationGroup.CERTIFICATE, RemediationLabels.TRUSTED_CREDENTIALS,
            "com.android.settings.TRUSTED_CREDENTIALS_USER"),

    /**
     * DEVICE constants override eligibility to read the current DeviceSecurityState. Without an
     * override, the DEVICE default returns true, as it does for the OS_* constants.
     */
    DEVICE_STORAGE_ENCRYPTION_DISABLED(RemediationGroup.DEVICE, RemediationLabels.ENABLE_ENCRYPTION,
            DevicePolicyManager.ACTION_START_ENCRYPTION) {
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return !deviceSecurityState.isEncryptionEnabled();
        }
    },
    // Settings activity that allows user to disable "Unknown sources".
    DEVICE_UNKNOWN_SOURCES_ENABLED(RemediationGroup.DEVICE, RemediationLabels.UNKNOWN_SOURCES, Settings.ACTION_SECURITY_SETTINGS)
            {
                @Override
                public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
                    return deviceSecurityState.isUnknownSourcesEnabled();
                }
            },
    // Settings activity that allows user to disable "Developer options".
    DEVICE_DEVELOPER_MODE_ENABLED(RemediationGroup.DEVICE, RemediationLabels.DEVELOPER_MODE,
            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS) {
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return deviceSecurityState.isDeveloperModeEnabled();
        }
    },
    // Developer options Settings activity - "USB debugging".
    DEVICE_USB_DEBUGGING_ENABLED(RemediationGroup.DEVICE, RemediationLabels.USB_DEBUGGING,
            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS) {
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return deviceSecurityState.isUsbDebuggingEnabled();
        }
    },
    // Settings activity to update the screen lock.
    DEVICE_LOCK_SCREEN_DISABLED(RemediationGroup.DEVICE, RemediationLabels.SCREEN_LOCK,
            DevicePolicyManager.ACTION_SET_NEW_PASSWORD) {
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return !deviceSecurityState.isScreenLockEnabled();
        }
    },
    // Developer options Settings activity - "Verify apps over USB".
    DEVICE_USB_APP_VERIFICATION_DISABLED(RemediationGroup.DEVICE, RemediationLabels.APP_VERIFICATION,
            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS) {
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return !deviceSecurityState.isAppVerificationEnabled();
        }
    },
    // Remove application
    APP_MALICIOUS_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    /**
     * REMOVABLE_APP constants are eligible only when the event names an installed, non-system
     * package. For event "com.example.game", the uninstall Intent gets the data
     * "package:com.example.game".
     */
    APP_SIDE_LOADED_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_THIRD_PARTY_APP_STORES_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_ADWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_BANKER_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_POTENTIALLY_UNWANTED_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_RANSOMWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_ROOTING_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_SMS_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_SPYWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    APP_TROJAN_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.UNINSTALL_APP,
            Intent.ACTION_UNINSTALL_PACKAGE),
    // Suspicious app - send the user to Device admin settings to revoke its permission.
    APP_ADMIN_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationLabels.DEVICE_ADMIN, null) {
        // The null action is never used here. This override ignores its argument and targets the
        // device-admin settings component directly, so the user can revoke admin rights rather
        // than uninstall.
        @Override
        public Intent getIntent(String packageName) {
            Intent intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.DeviceAdminSettings");
            intent.setComponent(component);
            return intent;
        }

        // Replaces the REMOVABLE_APP installed-and-not-system check entirely; only the
        // device-admin status of the event's package decides.
        @Override
        public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
            return telnoVio.isDeviceAdmin(event);
        }
    },
    // Open Settings so the user can update the OS.
    OS_OUT_OF_DATE_OS(RemediationGroup.DEVICE, RemediationLabels.OS_UPDATE, Settings.ACTION_SETTINGS),
    /**
     * These share the same label and the generic Settings action, so all three findings lead to
     * the same screen.
     */
    OS_OUTDATED_OS(RemediationGroup.DEVICE, RemediationLabels.OS_UPDATE, Settings.ACTION_SETTINGS),
    OS_OUTDATED_OS_LOW(RemediationGroup.DEVICE, RemediationLabels.OS_UPDATE, Settings.ACTION_SETTINGS),
    // Upgrade application via its Play Store page.
    APP_VULNERABLE_APP_IN_INVENTORY(RemediationGroup.UPGRADEABLE_APP, RemediationLabels.UPGRADE_APP, null);

    /**
     * Set once in the constructor; it selects both the default eligibility rule and how getIntent
     * finishes the Intent.
     */
    RemediationGroup remediationGroup;
    private int buttonLabel;
    private String action;

    public String getAction() {
        return action;
    }

    public int getButtonLabel() {
        return buttonLabel;
    }

    /**
     * Builds a fresh Intent on each call from the constant's action, then lets the group add
     * package data or rewrite it. With a null action, the Intent starts without an action until
     * the group sets one.
     */
    public Intent getIntent(String event) {
        Intent intent = new Intent(action);
        return remediationGroup.buildIntent(intent, event);
    }

    /**
     * The && short-circuits, so the Intent is built and resolved only for eligible findings.
     * resolveActivity returns null when no installed activity handles the Intent, for example a
     * settings screen the device lacks, which makes the result false.
     */
    public boolean isActionRemediable(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState,
                                      PackageManager packageManager, String event) {
        return isEligibleForRemediation(telnoVio, deviceSecurityState, event) &&
                getIntent(event).resolveActivity(packageManager) != null;
    }

    /**
     * The default, used by every constant that doesn't override it, defers to the group.
     */
    public boolean isEligibleForRemediation(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String event) {
        return remediationGroup.isEligible(telnoVio, deviceSecurityState, event);
    }

    RemediationAction(RemediationGroup remediationGroup, int buttonLabel, String action) {
        this.remediationGroup = remediationGroup;
        this.buttonLabel = buttonLabel;
        this.action = action;
    }

    enum RemediationGroup {
        CERTIFICATE,
        DEVICE,
        /**
         * Eligibility needs both checks. A system app passes isInstalled but is excluded, since it
         * can't be offered for uninstall.
         */
        REMOVABLE_APP {
            @Override
            boolean isEligible(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String packageName) {
                return telnoVio.isInstalled(packageName) && !telnoVio.isSystemApp(packageName);
            }

            @Override
            Intent buildIntent(Intent intent, String packageName) {
                return intent.setData(Uri.parse("package:" + packageName));
            }
        },
        /**
         * APP_VULNERABLE_APP_IN_INVENTORY is created with a null action and relies on this group
         * to supply one.
         */
        UPGRADEABLE_APP {
            @Override
            boolean isEligible(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String packageName) {
                return telnoVio.isInstalled(packageName);
            }

            @Override
            Intent buildIntent(Intent intent, String packageName) {
                // setAction replaces whatever action the constant supplied. setPackage limits
                // resolution to the Play Store app, so if that app is missing, resolveActivity
                // finds nothing and isActionRemediable returns false. For "com.example.game", the
                // data becomes the details URL ending in id=com.example.game.
                return intent.setPackage("com.android.vending")
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
        };

        /**
         * Base rules for CERTIFICATE and DEVICE: always eligible, and the Intent is returned
         * unchanged.
         */
        boolean isEligible(TelnoVio telnoVio, DeviceSecurityState deviceSecurityState, String packageName) {
            return true;
        }

        Intent buildIntent(Intent intent, String event) {
            return intent;
        }
    }

}
