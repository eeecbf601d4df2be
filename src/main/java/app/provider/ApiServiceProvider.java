package app.provider;

import app.analytics2.AnalyticsLogger;

/**
 * Static factory that builds AuthAnalytics through AnalyticsProvider.createService from the
 * logger, then passes it through jw.b_2.d.
 */
public final class ApiServiceProvider implements fy.a_2<AuthAnalytics> {
  public static AuthAnalytics provideApiService(AnalyticsLogger logger) {
    return jw.b_2.d(AnalyticsProvider.INSTANCE.createService(logger));
  }
}
