/*
 * Reads the app's current standby bucket from UsageStatsManager and turns it into a readable name.
 */
package standby

import android.app.usage.UsageStatsManager

class AppStandbyBucketReader(private val usageStatsManager: UsageStatsManager) {

    fun getStandbyBucketName(): String {
        return describeBucket(usageStatsManager.appStandbyBucket)
    }

    companion object {
        private fun describeBucket(bucket: Int): String {
            return when (bucket) {
                UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "ACTIVE"
                UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "WORKING_SET"
                UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "FREQUENT"
                UsageStatsManager.STANDBY_BUCKET_RARE -> "RARE"
                UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "RESTRICTED"
                // Two values are matched as literals rather than by constant; any other unlisted
                // value comes back as its decimal string, so 7 gives "7".
                5 -> "EXEMPTED"
                50 -> "NEVER"
                else -> bucket.toString()
            }
        }
    }
}
