package app.extensions

import java.util.Locale

/**
 * The string with its first letter in the upper (title) case of the given locale.
 */
fun String.capitalize(locale: Locale): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
