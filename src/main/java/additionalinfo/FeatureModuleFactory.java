/*
 * Builds an AdditionalInfoApi by passing the HTTP client, endpoint formatter and converter to
 * AdditionalInfoServices.FACTORY and handing what that returns to jw.b_2.d, whose result is
 * returned unchanged.
 */
package additionalinfo;

import app.endpoint.EndpointFormatter;
import deviceinfo.api.AdditionalInfoApi;
import qz.z_2;

public final class FeatureModuleFactory implements fy.a_2 {
    public static AdditionalInfoApi create(
            z_2 httpClient,
            EndpointFormatter endpointFormatter,
            f10.a_2 converter
    ) {
        return jw.b_2.d(
                AdditionalInfoServices.FACTORY.create(
                        httpClient,
                        endpointFormatter,
                        converter
                )
        );
    }
}
