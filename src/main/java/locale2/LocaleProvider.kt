package locale2

import java.util.Locale

/**
 * The device's language, as a BCP 47 tag such as en-US, for the texts that the server localizes.
 */
class LocaleProvider {
    fun getLocale(): String = Locale.getDefault().toLanguageTag()
}
