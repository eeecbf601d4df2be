/*
 * Gathers the string resource ids of the remediation buttons as int constants, one per threat
 * type. Callers pick a label by constant and resolve it to text through Resources.
 */
package labels;

import com.galnovel.android.R;

/**
 * The button labels of the threats' remediation actions (string resource ids).
 */
public final class RemediationKeys {
    public static final int CERTIFICATE = R.string.remediation_certificate;
    public static final int DEVELOPER_MODE = R.string.remediation_developer_mode;
    public static final int DEVICE_ADMIN = R.string.remediation_device_admin;
    public static final int LOCK_SCREEN = R.string.remediation_lock_screen;
    public static final int MALICIOUS_APP = R.string.remediation_malicious_app;
    public static final int OS_VERSION = R.string.remediation_os_version;
    public static final int STORAGE_ENCRYPTION = R.string.remediation_storage_encryption;
    public static final int UNKNOWN_SOURCES = R.string.remediation_unknown_sources;
    public static final int USB_APP_VERIFICATION = R.string.remediation_usb_app_verification;
    public static final int USB_DEBUGGING = R.string.remediation_usb_debugging;
    public static final int VULNERABLE_APP = R.string.remediation_vulnerable_app;

    /**
     * The private constructor stops instantiation from outside, since the class only holds
     * constants.
     */
    private RemediationKeys() {
    }
}
