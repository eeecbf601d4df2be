package com.galnovel.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device's parts that Robolectric leaves out: an installed Google Play services package, and
 * the telephony state of a phone without a SIM (empty operator names, as Android reports them).
 */
public final class HostDevice {
    private HostDevice() {
    }

    public static void installPlayServices(Context context) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.versionCode = 234414000;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(playServices);
    }

    public static void prepare(Context context) {
        installPlayServices(context);
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        telephony.setSimOperatorName("");
        telephony.setNetworkOperatorName("");
        telephony.setSimCountryIso("");
        telephony.setSimOperator("");
    }
}
