/*
 * Holds a fixed US locale. @JvmField exposes it to Java as a plain static field with no getter.
 */
package app.di3

import java.util.Locale

object LocaleConstants {
    @JvmField
    val usLocale: Locale = Locale.US
}
