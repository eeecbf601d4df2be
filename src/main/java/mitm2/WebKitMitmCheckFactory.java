/*
 * Static factory that builds WebKitMitmCheck, whose constructor is package-private, from the four
 * dependencies it needs.
 */
package mitm2;


import app.time.TrueTimeManager;

import auth2.AuthRepository;

import javax.inject.Provider;

import httpclient.OkHttpClientFactory;

public final class WebKitMitmCheckFactory {
    public static WebKitMitmCheck create(AuthRepository pinningConfig, TrueTimeManager deviceInfo, OkHttpClientFactory clientProvider, Provider<String> appInfo) {
        return new WebKitMitmCheck(pinningConfig, deviceInfo, clientProvider, appInfo);
    }
}
