/*
 * Builds one network status report asynchronously and hands it to a MaybeObserver. load zips five
 * sources: a status code derived from ServiceState and NetworkState, app info, an IpService fetch,
 * the device's interface addresses and a proxy summary. buildReport then merges them into an
 * EvroViaWrapper. Failures of the app-info and IP fetches are swapped for empty results, so one
 * failed request does not cancel the report. The status code, headers and proxy summary are
 * computed eagerly while load runs, not when the zip is subscribed.
 */
package ft;

import android.content.Context;

import evrovia.EvroViaWrapper;
import evrovia.ProxyInfo;

import app.rx.SchedulerTransformers;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.subjects.MaybeSubject;
import javax.inject.Provider;
import kotlin.Pair;

import dt.AppInfoSource;

import et.AppInfoResult;

import app.net.apn.ApnConfig;
import app.net.apn.ProxyConfig;

import network2.InterfaceAddress;
import network2.IpAddressProvider;
import network2.NetworkState;

import di.providers.IpService;

import service.state.ServiceState;

import status.ExtendedStatusResult;

import java.util.ArrayList;
import java.util.List;

import wifi.WifiInfoProvider;


import app.wifi.model.WifiEndpoint;

import app.network6.StringIds;

import proxy.settings.ProxySettingsResolver;

public class StatusReportLoader {

    private final Context context;
    private final AppInfoSource dataSource;
    private final IpService appInfoSource;
    private final NetworkState deviceState;
    private final ProxySettingsResolver statusSource;
    private final Provider<ServiceState> policyProvider;
    private final IpAddressProvider headerSource;
    private final WifiInfoProvider usageSource;

    StatusReportLoader(Context context,
                       AppInfoSource dataSource,
                       IpService appInfoSource,
                       NetworkState deviceState,
                       ProxySettingsResolver statusSource,
                       Provider<ServiceState> policyProvider,
                       IpAddressProvider headerSource,
                       WifiInfoProvider usageSource) {
        this.context = context;
        this.dataSource = dataSource;
        this.appInfoSource = appInfoSource;
        this.deviceState = deviceState;
        this.statusSource = statusSource;
        this.policyProvider = policyProvider;
        this.headerSource = headerSource;
        this.usageSource = usageSource;
    }

    // Maps the current connection state to the numeric proxy status of the report
    private int getStatusCode(boolean isPolicyReady) {
        // Checks run in this order, so the first match wins: false plus no connection gives 2 even
        // if a Wi-Fi flag is set, and false on connected Wi-Fi gives 1. load passes the negation
        // of ServiceState.isReady.
        if (isPolicyReady) {
            return 0;
        }

        if (!deviceState.isNetworkConnected()) {
            return 2;
        }

        if (deviceState.isWifi()) {
            return 1;
        }

        if (deviceState.isCellular()) {
            return 3;
        }

        return 4;
    }

    /**
     * Wi-Fi is checked before cellular, the same order getStatusCode uses.
     */
    private String getStatusTitle() {
        return deviceState.isWifi() ? context.getString(StringIds.activeInterfaceWifi) :
                deviceState.isCellular() ? context.getString(StringIds.activeInterfaceCellular) :
                        context.getString(StringIds.activeInterfaceOther);
    }

    /**
     * Each proxy pair starts as two empty strings and pacFileUrl as empty; a source that returns
     * null config leaves its defaults. Ports become decimal strings, so port 8080 yields "8080".
     */
    private Single<ProxyInfo> loadAppInfo() {
        ServiceState policyState = policyProvider.get();

        Pair<String, String> apnProxy = new Pair<>("", "");
        Pair<String, String> wifiProxy = new Pair<>("", "");
        Pair<String, String> localProxy = new Pair<>("", "");
        String pacFileUrl = "";

        ApnConfig apnConfig = policyState.getConfig();
        if (apnConfig != null) {
            apnProxy = new Pair<>(apnConfig.getProxy(), Integer.toString(apnConfig.getPort()));
        }

        String ssid = usageSource.getSsid();
        // The Wi-Fi proxy is looked up by the SSID that the WifiInfoProvider currently reports.
        WifiEndpoint wifiConfig = statusSource.getProxySettings(ssid);
        if (wifiConfig != null) {
            wifiProxy = new Pair<>(wifiConfig.getHost(), Integer.toString(wifiConfig.getPort()));
        }

        ProxyConfig listenerConfig = policyState.getListener();
        if (listenerConfig != null) {
            localProxy = new Pair<>(listenerConfig.getHostName(), Integer.toString(listenerConfig.getPort()));
            pacFileUrl = listenerConfig.getPacFileUrl();
        }


        return Single.just(new ProxyInfo(apnProxy, wifiProxy, localProxy, pacFileUrl));
    }

    private Single<List<Pair<String, String>>> loadHeaders() {
        List<Pair<String, String>> interfaceHeaders = new ArrayList<>();
        List<InterfaceAddress> ipAddresses = headerSource.getAllIpAddresses();

        for (InterfaceAddress address : ipAddresses) {
            // The key joins interface name and prefix length, so "wlan0" with prefix 24 gives
            // "wlan0/24", paired with its address string.
            interfaceHeaders.add(new Pair<>(address.getName() + "/" + address.getPrefixLength(), address.getAddress()));
        }

        return Single.just(interfaceHeaders);
    }

    /**
     * The error is dropped, and an empty result takes its place in the report.
     */
    private static AppInfoResult fallbackAppInfo(Throwable t) {
        return AppInfoResult.empty();
    }

    private static ExtendedStatusResult fallbackUsage(Throwable t) {
        return ExtendedStatusResult.empty();
    }

    /**
     * The parameter order must match the source order in the zip in load; headers arrives as a raw
     * List.
     */
    private EvroViaWrapper buildReport(Integer statusCode,
                                       AppInfoResult appInfoResult,
                                       ExtendedStatusResult usageResult,
                                       List headers,
                                       ProxyInfo localProxy) {
        EvroViaWrapper report = new EvroViaWrapper();
        report.setProxyStatus(statusCode);
        report.setActiveInterface(getStatusTitle());
        report.setIpModel(usageResult);
        report.setExternalModel(appInfoResult);
        report.setNetworkInterfaces(headers);
        report.setLocalProxyInfo(localProxy);
        return report;
    }

    public void load(MaybeObserver<EvroViaWrapper> reporter) {
        MaybeSubject<EvroViaWrapper> subject = MaybeSubject.create();
        // The reporter is attached to the subject before the chain is subscribed.
        subject.subscribe(reporter);

        // zip waits for all five sources and calls buildReport once, with the values in the order
        // they are listed.
        Single.zip(Single.just(getStatusCode(!policyProvider.get().isReady())).onErrorReturnItem(getStatusCode(false)),
                dataSource.getAppInfo()
                        .onErrorReturn(StatusReportLoader::fallbackAppInfo),
                appInfoSource.fetchIpSingle()
                        .onErrorReturn(StatusReportLoader::fallbackUsage),
                loadHeaders(),
                loadAppInfo(),
                this::buildReport)
                .as(SchedulerTransformers.flowableToSingle())
                .subscribe(subject);
    }
}
