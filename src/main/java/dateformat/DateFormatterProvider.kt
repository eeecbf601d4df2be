/*
 * Builds a DateFormatter for the language tag that the LocaleProvider returns.
 */
package dateformat

import android.content.res.Resources
import locale2.LocaleProvider
import java.util.Locale

interface DateFormatterProvider {

    companion object Factory {
        fun create(resources: Resources, localeProvider: LocaleProvider): DateFormatter {
            // Locale.forLanguageTag ignores the first ill-formed subtag and everything after it.
            val locale = Locale.forLanguageTag(localeProvider.getLocale())
            return DateFormatter(resources, locale)
        }
    }
}
