package com.galnovel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.work.impl.WorkManagerImpl;

import backend.BackendServer;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.instacart.library.truetime.TrueTime;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoopImplBase;

/**
 * The device's parts that Robolectric leaves out: an installed Google Play services package, the
 * telephony state of a phone without a SIM (empty operator names, as Android reports them), the
 * SELinux flag among the build properties, the Settings screens and package installer that the
 * app opens (an uninstall that the user confirms removes the app), and the end of the app's process when its test ends.
 */
public final class HostDevice {
    private static final Map<String, Boolean> APP_PACKAGES = new ConcurrentHashMap<>();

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
        ShadowSystemProperties.override("ro.build.selinux", "1");
        installSystemScreens(context);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        // The app's own bound service: the system creates it when the app binds it.
        Intent hid = new Intent(context, io.zalmelia.zalmelia_sdk.hid.service.ZalmeLiaHIDApiService.class);
        shadowOf((android.app.Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(hid, hid.getComponent(),
                org.robolectric.Robolectric.setupService(io.zalmelia.zalmelia_sdk.hid.service.ZalmeLiaHIDApiService.class).onBind(hid));
    }

    /** The device's Settings screens and package installer, for the actions that the app opens. */
    private static void installSystemScreens(Context context) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        packages.addActivityIfNotPresent(settings);
        for (String action : new String[] {Settings.ACTION_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_SECURITY_SETTINGS, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, Settings.ACTION_NFC_SETTINGS,
                DevicePolicyManager.ACTION_SET_NEW_PASSWORD, DevicePolicyManager.ACTION_START_ENCRYPTION, "com.android.settings.TRUSTED_CREDENTIALS_USER"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(settings, filter);
        }
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
        packages.addActivityIfNotPresent(installer);
        IntentFilter uninstall = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstall.addCategory(Intent.CATEGORY_DEFAULT);
        uninstall.addDataScheme("package");
        packages.addIntentFilterForActivity(installer, uninstall);
    }

    /** Installs apps on the device, as a user would from a store. */
    public static void installApps(Context context, String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo app = new PackageInfo();
            app.packageName = packageName;
            app.versionName = "1.0";
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = packageName;
            app.applicationInfo.enabled = true;
            shadowOf(context.getPackageManager()).installPackage(app);
        }
    }

    /** Joins a Wi-Fi network that reaches the internet: the system tells the app's network callbacks. */
    public static void joinWifi(Context context) {
        android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = org.robolectric.shadows.ShadowNetwork.newInstance(100);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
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
        } else if (action.equals(Intent.ACTION_UNINSTALL_PACKAGE)) {
            shadowOf(context.getPackageManager()).deletePackage(intent.getData().getSchemeSpecificPart());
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

    /**
     * Ends the app's work when its test ends, as the system ends an app's process: its screens are
     * destroyed (which cancels their view models' and presenters' work), then, until nothing of the
     * app has run for a moment (no thread in the app's own code or in one of its HTTP calls, no
     * request at the backend stand-in, no coroutine timer, no WorkManager work), the main looper's
     * due messages run and the app's WorkManager work is cancelled. Its WorkManager and its time
     * sync are then dropped, so that the next test's app makes its own. Fails when the app still runs after
     * twenty seconds, naming what runs.
     */
    public static void stop(BackendServer backend) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> screens = new ArrayList<>();
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED, Stage.RESTARTED}) {
            screens.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        }
        for (Activity screen : screens) {
            Lifecycle.State state = ((LifecycleOwner) screen).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                instrumentation.callActivityOnPause(screen);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                instrumentation.callActivityOnStop(screen);
            }
            instrumentation.callActivityOnDestroy(screen);
        }
        HostTun.revoke();
        settle(backend, true);
        try {
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The process's time sync ends with it too (TrueTime keeps it in statics).
            Field synced = TrueTime.class.getDeclaredField("initialized");
            synced.setAccessible(true);
            synced.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManagerImpl.setDelegate(null);
        backend.stripTls = false; // the network that the test joined ends with it
    }

    /** Waits until nothing of the app runs (see running), its work cancelled first if asked. */
    public static void settle(BackendServer backend, boolean cancelWork) {
        long deadline = System.currentTimeMillis() + 20_000;
        for (int quiet = 0; quiet < 4; ) {
            ShadowLooper.idleMainLooper();
            WorkManagerImpl work = WorkManagerImpl.getInstance();
            if (work != null && cancelWork) {
                work.cancelAllWork();
            }
            List<String> running = running(work, backend);
            quiet = running.isEmpty() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app still runs: " + running);
            }
            LockSupport.parkNanos(50_000_000L);
        }
    }

    /** What of the app still runs: its threads, a request at the backend, a coroutine timer, work. */
    private static List<String> running(WorkManagerImpl work, BackendServer backend) {
        List<String> running = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if (name.startsWith("OkHttp http")) {
                running.add(name);
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (isAppClass(frame.getClassName())) {
                    running.add(name + " at " + frame);
                    break;
                }
            }
        }
        if (!backend.idle()) {
            running.add("a request at the backend");
        }
        if (!timersDone()) {
            running.add("a coroutine timer");
        }
        if (work != null && work.getProcessor().hasWork()) {
            running.add("WorkManager work");
        }
        return running;
    }

    /** A class in a package of the app's own sources (target/app-src), but for the backend stand-in's. */
    private static boolean isAppClass(String name) {
        int end = name.lastIndexOf('.');
        return end > 0 && !name.startsWith("backend.") && APP_PACKAGES.computeIfAbsent(name.substring(0, end),
                p -> new File("target/app-src/" + p.replace('.', '/')).isDirectory());
    }

    /** Whether no coroutine waits on a delay or timeout of the default executor. */
    private static boolean timersDone() {
        try {
            Method isEmpty = EventLoopImplBase.class.getDeclaredMethod("isEmpty");
            isEmpty.setAccessible(true);
            return (Boolean) isEmpty.invoke(DefaultExecutor.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
