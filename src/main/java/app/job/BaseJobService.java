/*
 * Serves as a base for job services and reports why the system stopped a job. onStopJob first logs
 * an error holding the job ID, numeric stop reason and extras, then records a job_stopped_early
 * analytics event, and finally lets the subclass decide whether to reschedule. Stop reasons are
 * read only on Android S and later; below S the code uses -1 or "unknown". The three fields are
 * set from outside before these methods run.
 */
package app.job;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import app.analytics2.AnalyticsLogger;
import app.logging.Logger;
import omd.log.LogCategory;
import device.BuildConfigHelper;
import intentbundle.BundleUtils;
import standby.AppStandbyBucketReader;

public abstract class BaseJobService extends JobService {
  /**
   * These fields are package-private so JobServiceFieldInjector can set them. onStopJob uses
   * analytics and versionChecker on every call, and jobQuota only for quota stops.
   */
  AnalyticsLogger analytics;
  BuildConfigHelper versionChecker;
  AppStandbyBucketReader jobQuota;

  @SuppressLint("DefaultLocale")
  private String describeStopReason(int code) {
    String details;
    switch (code) {
      case JobParameters.STOP_REASON_TIMEOUT:
        details = "The job reached its max execution time";
        break;
      case JobParameters.STOP_REASON_DEVICE_STATE:
        details = "Device changed state (Doze, Memory usage..)";
        break;
      case JobParameters.STOP_REASON_BACKGROUND_RESTRICTION:
        details = "Cannot run in background";
        break;
      case JobParameters.STOP_REASON_APP_STANDBY:
        details = "Standby bucket entered";
        break;
      case JobParameters.STOP_REASON_USER:
        details = "User force stopped or uninstalled the app";
        break;
      case JobParameters.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW:
        details = "Battery is low (was a constraint)";
        break;
      case JobParameters.STOP_REASON_CONSTRAINT_CHARGING:
        details = "Device is no longer charging";
        break;
      case JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY:
        details = "Required network type no longer satisfied";
        break;
      case JobParameters.STOP_REASON_CONSTRAINT_DEVICE_IDLE:
        details = "Device is no longer idle";
        break;
      case JobParameters.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW:
        details = "Storage is low";
        break;
      case JobParameters.STOP_REASON_PREEMPT:
        details = "Other job had higher priority";
        break;
      case JobParameters.STOP_REASON_CANCELLED_BY_APP:
        details = "Cancelled by app";
        break;
      case JobParameters.STOP_REASON_QUOTA:
        details = String.format("App quota reached (bucket:%s)", jobQuota.getStandbyBucketName());
        break;
      case JobParameters.STOP_REASON_SYSTEM_PROCESSING:
        details = "Device is processing something else";
        break;
      default:
        details = String.format("Other reason (%d)", code);
    }
    return details;
  }

  @SuppressLint("NewApi")
  private int getStopReason(JobParameters parameters) {
    // -1 means no reason is available, because JobParameters.getStopReason exists only from API 31
    // (S).
    int result = -1;
    if(versionChecker.isAtLeast(Build.VERSION_CODES.S)) {
      result = parameters.getStopReason();
    }
    return result;
  }

  @SuppressLint({"DefaultLocale"})
  private void logJobStopped(JobParameters job) {
    // The detailed text carries the ID, the raw reason and the extras, while the message beside it
    // holds the readable reason.
    String detailedMessage = String.format("Job stopped (id:%s, reason:%d, extras:%s)", job.getJobId(), getStopReason(job), BundleUtils.persistableBundleToString(job.getExtras()));
    String message = String.format("Job stopped by the system (reason:%s)", getStopReasonText(job));
    // The exception is never thrown; it only carries the detailed text as the throwable passed to
    // the logger.
    Logger.errorWithThrowable(LogCategory.JOB, new RuntimeException(detailedMessage), message);
  }

  private void recordEarlyStop(JobParameters params) {
    int stopReason = getStopReason(params);
    AnalyticsLogger.EventBuilder builder = analytics.newEvent("job_stopped_early")
                                                          .setIndex(params.getJobId());
    // Below S the reason is -1, so the event keeps only the job ID as its index and leaves out the
    // reason parameter.
    if(stopReason >= 0) {
      builder.setStringParam("reason", String.valueOf(stopReason));
    }
    builder.log();
  }

  /**
   * Forwards to JobService.jobFinished, where passing true for wantsReschedule asks the system to
   * run the job again.
   */
  public void finishJob(JobParameters params, boolean wantsReschedule) {
    jobFinished(params, wantsReschedule);
  }

  @SuppressLint("NewApi")
  protected String getStopReasonText(JobParameters params) {
    String text = "unknown";
    if(versionChecker.isAtLeast(Build.VERSION_CODES.S)) {
      text = describeStopReason(params.getStopReason());
    }
    return text;
  }

  protected abstract boolean shouldReschedule(JobParameters jobParameters);

  @Override
  public boolean onStopJob(JobParameters job) {
    logJobStopped(job);
    recordEarlyStop(job);
    // Logging and analytics happen before the subclass is asked; a true result tells the scheduler
    // to reschedule the job.
    return shouldReschedule(job);
  }
}
