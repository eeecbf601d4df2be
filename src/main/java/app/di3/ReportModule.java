/*
 * Builds a PolicyApi from a z_2 client, the EndpointFormatter and an f10.a_2 converter through
 * RetrofitModule.provider, returning jw.b_2.d's result.
 */
package app.di3;

import app.endpoint.EndpointFormatter;
import app.policy3.PolicyApi;
import qz.z_2;

public final class ReportModule implements fy.a_2 {
    public static PolicyApi provideReportService(
            z_2 client,
            EndpointFormatter endpoint,
            f10.a_2 converter
    ) {
        return jw.b_2.d(RetrofitModule.provider.providePolicyApi(client, endpoint, converter));
    }
}
