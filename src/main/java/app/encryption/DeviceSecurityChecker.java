/*
 * Answers DeviceStateFlags queries by reading device state at call time, with nothing cached.
 * Encryption comes from the EncryptionStatusProvider and lock-screen security from
 * KeyguardManager. ADB, developer-options and ADB install-verification flags come from Settings
 * through the context's content resolver. isRestricted is the only flag with a fixed answer,
 * always false.
 */
package app.encryption;

import timber.log.Timber;

import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;

import device.status.DeviceStateFlags;

public class DeviceSecurityChecker implements DeviceStateFlags {

    private final KeyguardManager keyguard;
    private final Context context;
    private final EncryptionStatusProvider securityState;

    public DeviceSecurityChecker(KeyguardManager keyguard, EncryptionStatusProvider securityState, Context context) {
        this.keyguard = keyguard;
        this.securityState = securityState;
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        return securityState.isEncrypted();
    }

    @Override
    public boolean isSupervised() {
        return keyguard.isDeviceSecure();
    }

    @Override
    public boolean isCompliant() {
        // Checks whether verification of apps installed over ADB is enabled.
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    "verifier_verify_adb_installs") == 1;
        } catch (Settings.SettingNotFoundException e) {
            Timber.e(e, "Usb app verification field was not found, returning true not to cause a false positive");
            // A missing setting counts as compliant here, unlike the other two settings, where a
            // missing value means false.
            return true;
        }
    }

    @Override
    public int getLevel() {
        return securityState.getStorageEncryptionStatus();
    }

    @Override
    public boolean isPending() {
        // The 0 default makes an absent developer-options value read as false instead of throwing.
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    @Override
    public boolean isConnected() {
        // Likewise a missing ADB setting reads as disabled.
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) == 1;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }
}
