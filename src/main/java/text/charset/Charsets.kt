package text.charset

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Holds the UTF-8 character set.
 */
object Charsets {
    @JvmField
    val Utf8: Charset = StandardCharsets.UTF_8
}
