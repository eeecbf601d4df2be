package app.work.util

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Keeps the tag of each [PowerManager.WakeLock]; keys are weak, so an entry goes once its wake lock is collected.
 */
internal object WakeLockTags
{
    // WeakHashMap is not synchronized; callers using it from several threads must lock.
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String?>()
}
