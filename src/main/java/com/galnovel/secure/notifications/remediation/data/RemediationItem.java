package com.galnovel.secure.notifications.remediation.data;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import app.devicepolicy.DevicePolicyHelper;
import device.status.DeviceStateFlags;
import labels.RemediationKeys;

/**
 * A value type that represents different actions that the users could perform to get rid of various security warnings.
 * Actions are represented as {@link Intent} objects to be launched by other applications.
 */
public enum RemediationItem {
    /**
     * The CERTIFICATE group keeps the default check, which always matches, and leaves the intent
     * unchanged. So this item is offered exactly when the trusted-credentials screen resolves on
     * the device.
     */
    CERTIFICATE_SSL_MITM_TRUSTED_VALID_CERT(RemediationGroup.CERTIFICATE, RemediationKeys.CERTIFICATE, "com.android.settings.TRUSTED_CREDENTIALS_USER"),
    CERTIFICATE_SSL_TRUST_COMPROMISE(RemediationGroup.CERTIFICATE, RemediationKeys.CERTIFICATE, "com.android.settings.TRUSTED_CREDENTIALS_USER"),
    /**
     * This override replaces the DEVICE group's always-true check. The item applies only while
     * status.isEnabled() returns false.
     */
    DEVICE_STORAGE_ENCRYPTION_DISABLED(RemediationGroup.DEVICE, RemediationKeys.STORAGE_ENCRYPTION, "android.app.action.START_ENCRYPTION") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return !status.isEnabled();
        }
    },
    /**
     * This override replaces the always-true group check. The item applies only when
     * status.isRestricted() is true.
     */
    DEVICE_UNKNOWN_SOURCES_ENABLED(RemediationGroup.DEVICE, RemediationKeys.UNKNOWN_SOURCES, "android.settings.SECURITY_SETTINGS") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return status.isRestricted();
        }
    },
    /**
     * This override replaces the always-true group check. The item applies only when
     * status.isPending() is true.
     */
    DEVICE_DEVELOPER_MODE_ENABLED(RemediationGroup.DEVICE, RemediationKeys.DEVELOPER_MODE, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return status.isPending();
        }
    },
    /**
     * This override replaces the always-true group check. The item applies only when
     * status.isConnected() is true.
     */
    DEVICE_USB_DEBUGGING_ENABLED(RemediationGroup.DEVICE, RemediationKeys.USB_DEBUGGING, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return status.isConnected();
        }
    },
    /**
     * This override replaces the always-true group check. The item applies only while
     * status.isSupervised() is false.
     */
    DEVICE_LOCK_SCREEN_DISABLED(RemediationGroup.DEVICE, RemediationKeys.LOCK_SCREEN, "android.app.action.SET_NEW_PASSWORD") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return !status.isSupervised();
        }
    },
    /**
     * This override replaces the always-true group check. The item applies only while
     * status.isCompliant() is false.
     */
    DEVICE_USB_APP_VERIFICATION_DISABLED(RemediationGroup.DEVICE, RemediationKeys.USB_APP_VERIFICATION, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS") {
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return !status.isCompliant();
        }
    },
    /**
     * REMOVABLE_APP items apply only to installed, non-system packages. Their uninstall intent
     * carries the package as data, so "com.example.app" becomes "package:com.example.app".
     */
    APP_MALICIOUS_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_SIDE_LOADED_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_THIRD_PARTY_APP_STORES_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_ADWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_BANKER_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_POTENTIALLY_UNWANTED_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_RANSOMWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_ROOTING_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_SMS_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_SPYWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    APP_TROJAN_MALWARE_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.MALICIOUS_APP, "android.intent.action.UNINSTALL_PACKAGE"),
    /**
     * The action is null here, but buildIntent is overridden, so the null action is never used to
     * build an intent.
     */
    APP_ADMIN_APP_IN_INVENTORY(RemediationGroup.REMOVABLE_APP, RemediationKeys.DEVICE_ADMIN, (String) null) {
        @Override
        public @NonNull Intent buildIntent(@NonNull String packageName) {
            // The intent targets the device admin settings screen by explicit component. The
            // package name is ignored.
            return new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"));
        }

        // This check replaces the REMOVABLE_APP group's installed and non-system check. Only
        // device admin packages qualify.
        @Override
        public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            return devicePolicy.isDeviceAdmin(packageName);
        }
    },
    /**
     * The DEVICE group default always matches. OS items depend only on the general settings screen
     * resolving.
     */
    OS_OUT_OF_DATE_OS(RemediationGroup.DEVICE, RemediationKeys.OS_VERSION, "android.settings.SETTINGS"),
    OS_OUTDATED_OS(RemediationGroup.DEVICE, RemediationKeys.OS_VERSION, "android.settings.SETTINGS"),
    OS_OUTDATED_OS_LOW(RemediationGroup.DEVICE, RemediationKeys.OS_VERSION, "android.settings.SETTINGS"),
    /**
     * The null action is overwritten with VIEW by the UPGRADEABLE_APP group when the intent is
     * built.
     */
    APP_VULNERABLE_APP_IN_INVENTORY(RemediationGroup.UPGRADEABLE_APP, RemediationKeys.VULNERABLE_APP, null);

    @StringRes
    private int buttonLabel;

    @Nullable
    private String action;

    /**
     * This field is package-visible so tests can read the group directly.
     */
    @NonNull
    @VisibleForTesting
    RemediationGroup remediationGroup;

    /**
     * Retrieves an Intent Action of this remediation item.
     *
     * @return A valid Intent Action, or {@code null}.
     */
    @Nullable
    public String getAction() {
        return action;
    }

    /**
     * Resolves the text of the item's action button.
     *
     * @return A String resource Id.
     */
    @StringRes
    public int getButtonLabel() {
        return buttonLabel;
    }

    /**
     * Builds an {@link Intent} that corresponds to this remediation item for a specific package.
     *
     * @param packageName The package name for resolving the {@link Intent} target. May not be {@code null}.
     * @return An {@link Intent} instance.
     */
    @NonNull
    public Intent buildIntent(@NonNull String packageName) {
        // The action may be null at this point. A group or an overriding constant can still set or
        // replace it.
        Intent intent = new Intent(action);
        return remediationGroup.configureIntent(intent, packageName);
    }

    /**
     * Determines the ability to resolve a particular remediation item on this particular device by testing if the
     * item applies to the target package and if the {@link Intent} resolves to an {@link android.app.Activity} on the device.
     *
     * @param packageName   The package name for resolving the {@link Intent} target. May not be {@code null}.
     * @param pm            Used to resolve the {@link Intent}. May not be {@code null}.
     * @param status        Device's status flags
     * @return {@code true} if the item applies and its {@link Intent} resolves to an {@link android.app.Activity},
     * otherwise {@code false}.
     */
    public boolean canResolve(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull PackageManager pm, @NonNull String packageName) {
        // Because of short-circuit evaluation, the intent is built and resolved only for
        // applicable items. resolveActivity returns null when no activity on the device handles
        // the intent.
        return isApplicable(devicePolicy, status, packageName) && buildIntent(packageName).resolveActivity(pm) != null;
    }

    public boolean isApplicable(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
        return remediationGroup.matches(devicePolicy, status, packageName);
    }

    RemediationItem(@NonNull RemediationGroup remediationGroup, @StringRes int buttonLabel, @Nullable String action) {
        this.remediationGroup = remediationGroup;
        this.buttonLabel = buttonLabel;
        this.action = action;
    }

     /**
      * Each group supplies a default applicability check and intent setup. Individual constants
      * may override either one.
      */
     enum RemediationGroup {
        CERTIFICATE,
        DEVICE,
        REMOVABLE_APP {
            @Override
            boolean matches(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
                // System packages are excluded even when they are installed.
                return devicePolicy.isPackageInstalled(packageName) && !devicePolicy.isSystemPackage(packageName);
            }

            @Override
            Intent configureIntent(@NonNull Intent intent, @NonNull String packageName) {
                return intent.setData(Uri.parse("package:" + packageName));
            }
        },
        UPGRADEABLE_APP {
            @Override
            boolean matches(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
                return devicePolicy.isPackageInstalled(packageName);
            }

            @Override
            Intent configureIntent(@NonNull Intent intent, @NonNull String packageName) {
                // setPackage limits resolution to that one package, so canResolve is false when it
                // is absent. For example, "com.example.app" opens
                // ".../details?id=com.example.app".
                return intent
                        .setPackage("com.android.vending")
                        .setAction("android.intent.action.VIEW")
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
        };

        /**
         * Tests if a remediation item is applicable to a package.
         *
         * @param devicePolicy  Device policy and package queries. May not be {@code null}.
         * @param packageName   A package name. May not be {@code null}.
         * @return {@code true} if the remediation item is applicable to a package, otherwise {@code false}
         */
        boolean matches(@NonNull DevicePolicyHelper devicePolicy, @NonNull DeviceStateFlags status, @NonNull String packageName) {
            // By default every package matches, leaving the decision to intent resolution.
            return true;
        }

        /**
         * Configures an {@link Intent} instance with an additional payload.
         *
         * @param intent        An {@link Intent} instance to modify. May not be {@code null}.
         * @param packageName   A package name. May not be {@code null}.
         * @return The configured {@link Intent}.
         */
        @NonNull
        Intent configureIntent(@NonNull Intent intent, @NonNull String packageName) {
            // By default the intent is returned unmodified.
            return intent;
        }
    }
}
