package mitm2;

import fy.a_2;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import appinfo.AppInfoProvider;

import httpclient.OkHttpClientFactory;

public final class WebKitMitmCheckFactory implements a_2 {
    /**
     * Builds a check tagged "webkit". This factory holds no state.
     */
    public static WebKitMitmCheck create(AuthRepository pinningConfig, TrueTimeManager deviceInfo, OkHttpClientFactory clientProvider, AppInfoProvider appInfo) {
        return new WebKitMitmCheck(pinningConfig, deviceInfo, clientProvider, appInfo);
    }
}
