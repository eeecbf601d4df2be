/*
 * Groups access to a kernel status file, new process builders and the usage-stats system service
 * in companion functions.
 */
package services2

import android.app.usage.UsageStatsManager
import android.content.Context
import java.io.BufferedReader
import java.io.FileReader

/**
 * Provides access to system resources.
 */
interface SystemInfo {

    companion object {
        /**
         * The file is opened at once, so a missing or unreadable file throws here, and the caller
         * must close the reader.
         */
        fun readSelinuxEnforce(): BufferedReader {
            return BufferedReader(FileReader("/sys/fs/selinux/enforce"))
        }

        fun newProcessBuilder(): ProcessBuilder {
            return ProcessBuilder()
        }

        fun getUsageStatsManager(context: Context): UsageStatsManager {
            return context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        }
    }
}
