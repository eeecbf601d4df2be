/*
 * Helpers that give English-locale resources and an English date formatter, whatever the device
 * language is.
 */
package app.vpn

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import dateformat.DateFormatter
import java.util.Locale

internal interface LocaleProvider {

    companion object {

        fun createEnglishContextResources(context: Context): Resources {
            // The configuration is copied so that setting the locale does not change the context's
            // own configuration; createConfigurationContext then yields resources for the copy.
            return Configuration(context.resources.configuration).apply {
                setLocale(Locale.ENGLISH)
            }.let { config ->
                context.createConfigurationContext(config).resources
            }
        }

        fun createEnglishResourceHelper(resources: Resources): DateFormatter {
            return DateFormatter(
                resources,
                Locale.ENGLISH
            )
        }
    }
}
