/*
 * Supplies the given context's package manager to its users.
 */
package app.system

import android.content.Context
import android.content.pm.PackageManager

interface PackageManagerProviders {

    companion object {
        fun packageManager(context: Context): PackageManager = context.packageManager
    }
}
