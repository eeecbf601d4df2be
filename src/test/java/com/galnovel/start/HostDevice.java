package com.galnovel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.auth.api.identity.SignInClient;

import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVpnService;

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

    /**
     * The user's yes to a system screen that the app opens, as the device would record it: the
     * VPN consent, the device admin request, the battery optimization exemption, runtime
     * permissions, and Play services' account chooser, where the user picks the account that
     * -Dsignin.account names (none: the chooser is closed). Returns the screen's result data.
     */
    public static Intent answer(Context context, Intent intent) {
        String action = intent.getAction() == null ? "" : intent.getAction();
        if (action.equals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)) {
            ComponentName admin = intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
            shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        } else if (action.equals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
            shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        } else if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf((Application) context.getApplicationContext()).grantPermissions(permissions);
            return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
        } else if (action.equals(SignInClient.ACTION_CHOOSE_ACCOUNT)) {
            String account = System.getProperty("signin.account", "");
            return account.isEmpty() ? null : new Intent().putExtras(intent).putExtra("email", account);
        } else if (action.isEmpty() && intent.getComponent() == null) {
            ShadowVpnService.setPrepareResult(null);
        }
        return null;
    }

    /** The parameters that the system hands a job's service when it runs the job. */
    public static JobParameters jobParameters(JobInfo job) {
        return new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0,
                false, false, false, null, null, null);
    }

    /**
     * An installed Play Store whose install referrer service answers with the referrer that the
     * app was installed from, as the store records it.
     */
    public static void installPlayStore(Context context, String referrer) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 83000000;
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        playStore.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(playStore);
        ComponentName service = new ComponentName(playStore.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        shadowOf((android.app.Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        answer.putLong("referrer_click_timestamp_seconds", System.currentTimeMillis() / 1000 - 60);
                        answer.putLong("install_begin_timestamp_seconds", System.currentTimeMillis() / 1000 - 30);
                        return answer;
                    }
                });
    }
}
