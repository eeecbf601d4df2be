/*
 * Looks up framework services from a context for injection. Each lookup is cast to a non-null
 * type, so a null result throws instead of being returned.
 */
package app.system

import android.app.AlarmManager
import android.app.admin.DevicePolicyManager
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.UserManager
import android.view.inputmethod.InputMethodManager

interface SystemServiceProviders {

    companion object {
        fun userManager(context: Context): UserManager = context.getSystemService(Context.USER_SERVICE) as UserManager

        /**
         * The Wi-Fi manager is looked up on the application context rather than the context passed
         * in. The manager is therefore tied to the application, not to a shorter-lived context
         * such as an activity.
         */
        fun wifiManager(context: Context): WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        fun connectivityManager(context: Context): ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        fun alarmManager(context: Context): AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        fun devicePolicyManager(context: Context): DevicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

        fun inputMethodManager(context: Context): InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        /**
         * The content resolver is read from the context property, so no service lookup or cast is
         * involved.
         */
        fun contentResolver(context: Context): ContentResolver = context.contentResolver
    }
}
