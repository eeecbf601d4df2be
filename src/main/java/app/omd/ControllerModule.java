/*
 * Static provider that creates the ThreatSnapshotApi via OmdNetworkModule from an HTTP client and
 * an EndpointFormatter. The result is returned through jw.b_2.d.
 */
package app.omd;

import app.endpoint.EndpointFormatter;
import omd.remote.ThreatSnapshotApi;
import qz.z_2;

public final class ControllerModule implements fy.a_2 {

    public static ThreatSnapshotApi provideController(
            final z_2 client,
            final EndpointFormatter endpointFormatter
    ) {
        return jw.b_2.d(OmdNetworkModule.INSTANCE.provideController(
                client, endpointFormatter
        ));
    }
}
