package app.work.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Configuration

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun getProcessName(context: Context): String = ProcessNameHolder.processName2

/**
 * @param context       A [Context]
 * @param configuration The [Configuration] whose default process name is checked
 * @return `true` if the current process is the default process
 */
fun isDefaultProcess(context: Context, configuration: Configuration): Boolean
{
    val processName: String = getProcessName(context)
    // A null or empty configured name falls back to the manifest's application process name.
    return if (configuration.c().isNullOrEmpty())
    {
        // Compared exactly: "pkg:sync" differs from "pkg", so a secondary process returns false.
        processName == context.applicationInfo.processName
    } else
    {
        processName == configuration.c()
    }
}

private val TAG: String = j3.k_2.i("ProcessUtils")
