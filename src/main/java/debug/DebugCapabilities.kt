package debug

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Debug tools are offered only in a debuggable build of the app.
 */
class DebugCapabilities(private val context: Context) {
    fun isDebugEnabled(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
