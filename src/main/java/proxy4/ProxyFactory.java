/*
 * Builds a ServiceState by passing the three providers and the capabilities repository to
 * ProxyManagerFactory.factory.create, then returns the value of jw.b_2.d applied to that result.
 */
package proxy4;

import capabilities.CapabilitiesRepository;
import service.state.ServiceState;

public final class ProxyFactory implements fy.a_2
{
  public static ServiceState create(zv.a_2<GenericAndroidProxyManager> provider,
                                    zv.a_2<ProxyManager> provider2,
                                    zv.a_2<ExternalPacProxyManager> provider3,
                                    CapabilitiesRepository capabilitiesRepository)
  {
    ServiceState DoubleCache = ProxyManagerFactory.factory.create(provider,
                    provider2,
                    provider3,
                    capabilitiesRepository
            );
    return jw.b_2.d(DoubleCache);
  }
}
