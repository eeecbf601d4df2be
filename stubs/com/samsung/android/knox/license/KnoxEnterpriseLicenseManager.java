/*
 * Stand-in for the Samsung Knox SDK's licence manager (a licence server, not to be had): it never
 * activates a licence. Each activation is refused with the licence-status broadcast that the SDK
 * sends, and no activation info exists.
 */
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class KnoxEnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    public static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE";
    public static final int ERROR_INVALID_LICENSE = 201;

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context.getApplicationContext());
    }

    public ActivationInfo getLicenseActivationInfo() {
        return null;
    }

    public void activateLicense(String licenseKey) {
        Intent refusal = new Intent(ACTION_LICENSE_STATUS).setPackage(context.getPackageName());
        refusal.putExtra(EXTRA_LICENSE_ERROR_CODE, ERROR_INVALID_LICENSE);
        context.sendBroadcast(refusal);
    }
}
