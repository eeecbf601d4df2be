/*
 * Static factory that builds SocketMitmCheck, whose constructor is package-private, from the four
 * dependencies it needs.
 */
package mitm2;


import app.time.TrueTimeManager;

import auth2.AuthRepository;

import javax.inject.Provider;

import httpclient.NoProxyOkHttpClientFactory;

public final class SocketMitmCheckFactory {
    public static SocketMitmCheck create(AuthRepository pinningConfig, TrueTimeManager deviceInfo, NoProxyOkHttpClientFactory clientProvider, Provider<String> appInfo) {
        return new SocketMitmCheck(pinningConfig, deviceInfo, clientProvider, appInfo);
    }
}
