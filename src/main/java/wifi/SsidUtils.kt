/*
 * Removes one pair of surrounding double quotes from an SSID.
 */
package wifi

object SsidUtils {
    @JvmStatic
    fun stripQuotes(ssid: String): String {
        var out = ssid
        // The length check leaves a bare pair of quotes unchanged instead of returning an empty
        // string.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length > 2) {
            out = ssid.substring(1, ssid.length - 1)
        }
        return out
    }
}
