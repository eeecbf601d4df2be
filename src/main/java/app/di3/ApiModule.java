/*
 * Builds a ReportService from a given t_2 through RetrofitModule.provider and returns the value
 * jw.b_2.d gives back.
 */
package app.di3;

import c10.t_2;
import report.ReportService;

public final class ApiModule implements fy.a_2 {
    public static ReportService provideApiClient(t_2 retrofit) {
        return jw.b_2.d(RetrofitModule.provider.provideReportService(retrofit));
    }
}
