/*
 * Looks up the power manager service; the cast throws if the lookup returns null.
 */
package app.system

import android.content.Context
import android.os.PowerManager

interface PowerManagerProviders {

    companion object {
        fun powerManager(context: Context): PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }
}
