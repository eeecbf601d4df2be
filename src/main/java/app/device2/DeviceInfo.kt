/*
 * Collects device identity and environment values from Settings, Build, JVM system properties,
 * ConnectivityManager and hidden system properties read by reflection. Subclasses supply the
 * vendor name and API level and may override any open getter. Lookups that fail are logged through
 * Timber and reported as -1 or null instead of throwing. Serial number and verity mode chain
 * fallbacks, and empty strings come out as null.
 */
package app.device2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.ConnectivityManager
import android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED
import android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
import android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED
import android.os.Build
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import timber.log.Timber
import java.util.Locale

abstract class DeviceInfo(
    private val contentResolver: ContentResolver,
    private val connectivityManager: ConnectivityManager
) {
    open fun getAndroidId() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * When BOOT_COUNT is absent, getInt throws SettingNotFoundException and -1 is returned as a
     * sentinel.
     */
    open fun getBootCount() = try {
        Settings.Global.getInt(contentResolver, Settings.Global.BOOT_COUNT)
    } catch (e: SettingNotFoundException) {
        Timber.e(e, "Could not retrieve boot id")
        -1
    }

    open fun getLocale(): String = Locale.getDefault().toString()

    open fun getModel(): String = Build.MODEL

    open fun getProduct(): String = Build.PRODUCT

    /**
     * Each proxy getter returns null when the JVM property is unset, and ports come back as raw
     * strings, not parsed numbers.
     */
    open fun getProxyHost(): String? = System.getProperty("http.proxyHost")

    open fun getProxyPort(): String? = System.getProperty("http.proxyPort")

    open fun getHttpsProxyHost(): String? = System.getProperty("https.proxyHost")

    open fun getHttpsProxyPort(): String? = System.getProperty("https.proxyPort")

    /**
     * A SecurityException from getSerial, as when the caller lacks the needed permission, is
     * logged with the model and mapped to null.
     */
    @SuppressLint("MissingPermission")
    private fun readBuildSerial(): String? {
        return try {
            Build.getSerial()
        } catch (e: SecurityException) {
            Timber.e(e, "Could not get serial number for device ${Build.MODEL}")
            null
        }
    }

    /** Reads a hidden system property via reflection; empty values are returned as null. */
    private fun readSystemProperty(key: String): String? {
        return try {
            @SuppressLint("PrivateApi")
            val clazz = Class.forName("android.os.SystemProperties")
            // Looks up the static get(String) method and invokes it with the class as receiver,
            // which reflection ignores for static methods.
            clazz.getMethod(
                "get",
                String::class.java
            ).invoke(clazz, key) as String
        } catch (e: ReflectiveOperationException) {
            Timber.e(e, "Could not get property %s for device %s", key, Build.MODEL)
            null
        } catch (e: SecurityException) {
            Timber.e(e, "Could not get property %s for device %s", key, Build.MODEL)
            null
        }.let { prop ->
            if (prop.isNullOrEmpty()) {
                null
            } else {
                prop
            }
        }
    }

    open fun getBrandAndModel() = Build.BRAND + " " + Build.MODEL

    open fun getDevice(): String = Build.DEVICE

    /**
     *  Data Saver MODE, accepted vals:
     *  RESTRICT_BACKGROUND_STATUS_DISABLED 1
     *  RESTRICT_BACKGROUND_STATUS_ENABLED 3
     *  RESTRICT_BACKGROUND_STATUS_WHITELISTED 2
     */
    open fun getDataSaverStatus(): String {
        // Any status outside the three known constants maps to UNSUPPORTED.
        return when (connectivityManager.getRestrictBackgroundStatus()) {
            RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
            RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
            RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
            else -> "UNSUPPORTED"
        }
    }

    open val securityPatch: String
        get() = Build.VERSION.SECURITY_PATCH

    open fun getSelinuxStatus(): String? {
        return readSystemProperty("ro.build.selinux")
    }

    /**
     * Example: gsm.sn1 is empty, so readBuildSerial() is tried; if that throws or returns an empty
     * string, the result is null.
     */
    open fun getSerialNumber(): String? {
        return readSystemProperty("gsm.sn1").let { s ->
            if (s.isNullOrEmpty()) {
                readBuildSerial()
            } else {
                s
            }
        }.let { s ->
            if (s.isNullOrEmpty()) {
                null
            } else {
                s
            }
        }
    }

    /**
     * If ro.config.dmverity is unset or empty, ro.boot.veritymode is tried; the result is null
     * when both are missing.
     */
    open fun getVerityMode(): String? {
        return readSystemProperty("ro.config.dmverity")
            .let {
                if (it.isNullOrEmpty()) {
                    readSystemProperty("ro.boot.veritymode")
                } else {
                    it
                }
            }
    }

    /**
     * DefaultDeviceInfo returns 0 here and KnoxDeviceInfo asks EnterpriseDeviceManager.
     */
    abstract fun getApiLevel(): Int

    abstract fun getVendorName(): String

}
