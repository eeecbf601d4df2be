/*
 * Static factory that exposes the package-private StatusReportLoader constructor.
 */
package ft;

import android.content.Context;

import dt.AppInfoSource;

import network2.IpAddressProvider;
import network2.NetworkState;

import di.providers.IpService;

import service.state.ServiceState;

import wifi.WifiInfoProvider;

import proxy.settings.ProxySettingsResolver;

public final class StatusReportLoaderFactory {
  public static StatusReportLoader newInstance(Context context, AppInfoSource dataSource,
      IpService appInfoSource, NetworkState deviceState, ProxySettingsResolver statusSource,
      javax.inject.Provider<ServiceState> policyProvider, IpAddressProvider headerSource,
      WifiInfoProvider usageSource) {
    // The eight dependencies are passed through in constructor order, so the two parameter lists
    // must change together.
    return new StatusReportLoader(context, dataSource, appInfoSource, deviceState, statusSource, policyProvider, headerSource, usageSource);
  }
}
