package mitm2;

import fy.a_2;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import appinfo.AppInfoProvider;

import httpclient.NoProxyOkHttpClientFactory;

public final class SocketMitmCheckFactory implements a_2 {
    /**
     * Builds a check tagged "socket". The client comes from the no-proxy factory.
     */
    public static SocketMitmCheck create(AuthRepository pinningConfig, TrueTimeManager deviceInfo, NoProxyOkHttpClientFactory clientProvider, AppInfoProvider appInfo) {
        return new SocketMitmCheck(pinningConfig, deviceInfo, clientProvider, appInfo);
    }
}
