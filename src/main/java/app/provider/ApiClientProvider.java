package app.provider;

import app.analytics2.AnalyticsLogger;

/**
 * Static factory that has AnalyticsProvider.createClient build AuthAnalytics from the logger, then
 * passes it through jw.b_2.d.
 */
public final class ApiClientProvider implements fy.a_2<AuthAnalytics> {
  public static AuthAnalytics provideApiClient(AnalyticsLogger logger) {
    return jw.b_2.d(AnalyticsProvider.INSTANCE.createClient(logger));
  }
}
