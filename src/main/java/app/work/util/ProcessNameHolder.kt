/*
 * Reads the current process name from Application on every access.
 */
package app.work.util

import android.app.Application

internal object ProcessNameHolder
{
    val processName2: String
        get() = Application.getProcessName()
}
