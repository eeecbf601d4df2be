/*
 * Looks up the telephony manager service; the cast throws if the lookup returns null.
 */
package app.system

import android.content.Context
import android.telephony.TelephonyManager

interface TelephonyManagerProviders {

    companion object {
        fun telephonyManager(context: Context): TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}
