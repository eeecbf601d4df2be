/*
 * Wraps PackageManager lookups, choosing the flag-object overloads on API 33 and later and the
 * older integer-flag overloads below that. getPackageInfoWithRetry repeats a lookup that throws
 * NameNotFoundException or InterruptedException. After each failure it logs, advances the shared
 * Backoff counter and sleeps for the policy's delay. This class never resets the Backoff, so its
 * attempt count carries over between calls.
 */
package packageinfo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.backoff2.Backoff
import device.BuildConfigHelper
import app.logging.Logger

open class PackageInfoRetriever(
    private val packageManager: PackageManager,
    private val retryPolicy: Backoff,
    private val buildConfigHelper: BuildConfigHelper
) {
    private fun getPackageInfo(packageName: String, flags: Int): PackageInfo {
        return if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            packageManager.getPackageInfo(packageName, flags)
        }
    }

    private fun logRetry(e: Exception, isLast: Boolean, attempts: Int) {
        if (isLast) {
            Logger.error(e, "Expected: Could not retrieve package info on %d. try", attempts)
        } else {
            Logger.debug("Could not retrieve package info on %d. try (%s)", attempts, e)
        }
    }

    private fun waitForRetry(e: Exception) {
        // The last-attempt flag is read before incrementing, so the error-level log fires on the
        // failure after which the policy reports no attempts left.
        logRetry(e, !retryPolicy.hasAttemptsLeft(), retryPolicy.attempts)
        retryPolicy.incrementAttempts()
        Thread.sleep(retryPolicy.delay)
    }

    open fun getInstalledApplications(flags: Long): List<ApplicationInfo> {
        return if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(flags))
        } else {
            // The older overload takes an Int, so the Long flags are narrowed here.
            packageManager.getInstalledApplications(flags.toInt())
        }
    }

    open fun getPackageInfoWithRetry(packageName: String?, flags: Int): PackageInfo? {
        // A null name returns immediately, without consuming any retry attempts.
        if (packageName == null) {
            return null
        }

        // Retries as long as the retry policy allows further attempts
        while (true) {
            try {
                return getPackageInfo(packageName, flags)
            } catch (e: PackageManager.NameNotFoundException) {
                waitForRetry(e)
            } catch (e: InterruptedException) {
                waitForRetry(e)
            }
            
            // This is checked only after a failed lookup, so the loop stops once the policy is
            // exhausted and the method returns null.
            if (!retryPolicy.hasAttemptsLeft()) {
                break
            }
        }
        return null
    }
}
