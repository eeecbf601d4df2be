/*
 * Null or empty input yields defaultValue; a blank such as " " is kept.
 */
package app.util

object StringDefaults {

    @JvmStatic
    fun orDefault(original: String?, defaultValue: String): String =
        if (original.isNullOrEmpty()) defaultValue else original
}
