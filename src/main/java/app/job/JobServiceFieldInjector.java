/*
 * Static setters that fill BaseJobService's package-private fields: analytics, the standby-bucket
 * reader stored as jobQuota, and the build helper stored as versionChecker. These must run before
 * onStopJob, which reads analytics and versionChecker on every call.
 */
package app.job;

import app.analytics2.AnalyticsLogger;
import device.BuildConfigHelper;
import standby.AppStandbyBucketReader;

public final class JobServiceFieldInjector {
  public static void injectAnalytics(BaseJobService jobService, AnalyticsLogger analytics) {
    jobService.analytics = analytics;
  }

  public static void injectJobQuota(BaseJobService jobService, AppStandbyBucketReader appStandbyBucket) {
    jobService.jobQuota = appStandbyBucket;
  }

  public static void injectJobConfig(BaseJobService jobService, BuildConfigHelper deviceInfo) {
    jobService.versionChecker = deviceInfo;
  }
}
