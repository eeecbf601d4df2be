/*
 * Routes logging through Timber with one static method per level. Tagged forms prepend the LogTag
 * name and a colon to the message and pass params on as Timber format arguments. Untagged forms
 * hand the message and params over unchanged. @JvmStatic lets Java callers call each method on
 * Logger directly, without going through INSTANCE.
 */
package app.logging

import android.annotation.SuppressLint
import timber.log.Timber

@Suppress("unused")
object Logger {
    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun verbose(tag: LogTag, text: String, vararg params: Any?) {
        // With tag name "Net", text "sent %d bytes" and params 5, Timber logs "Net: sent 5 bytes"
        // at verbose level; with no params it logs the text without formatting.
        Timber.v("${tag.name}: $text", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun debugWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        Timber.d(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun debug(tag: LogTag, message: String, vararg params: Any?) {
        Timber.d("${tag.name}: $message", *params)
    }

    @JvmStatic
    fun logThrowable(tag: LogTag, throwable: Throwable) {
        // Logs at error level with the tag name alone as the message, so no text is added beyond
        // the throwable's own.
        Timber.e(throwable, tag.name)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun errorWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        Timber.e(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun info(tag: LogTag, message: String, vararg params: Any?) {
        Timber.i("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun warn(tag: LogTag, message: String, vararg params: Any?) {
        Timber.w("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun warnWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        Timber.w(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun assertion(tag: LogTag, message: String, vararg params: Any?) {
        // Timber.wtf logs at assert priority, above error; this and assertionWithThrowable are the
        // only tagged forms at that level.
        Timber.wtf("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun assertionWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        Timber.wtf(throwable, "${tag.name}: $message", *params)
    }

    // Untagged forms, as the callers without a LogTag use them.

    @JvmStatic
    fun log(message: String) {
        // The untagged log() writes at debug level, like debug() and d(); it passes no params, so
        // the message is logged unformatted.
        Timber.d(message)
    }

    @JvmStatic
    fun log(throwable: Throwable, message: String) {
        // Also debug level; Timber appends the throwable's stack trace to the message.
        Timber.d(throwable, message)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun debug(message: String, vararg params: Any?) {
        Timber.d(message, *params)
    }

    @JvmStatic
    fun info(message: String) {
        Timber.i(message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        // Passes only the throwable, so Timber uses its stack trace as the whole message.
        Timber.e(throwable)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun error(throwable: Throwable, message: String, vararg params: Any?) {
        Timber.e(throwable, message, *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun warn(throwable: Throwable, message: String, vararg params: Any?) {
        Timber.w(throwable, message, *params)
    }

    @JvmStatic
    fun warn(message: String) {
        Timber.w(message)
    }

    @JvmStatic
    fun errorWithThrowable(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun v(message: String, vararg params: Any?) {
        Timber.v(message, *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun d(message: String, vararg params: Any?) {
        Timber.d(message, *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun w(message: String, vararg params: Any?) {
        Timber.w(message, *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun e(throwable: Throwable, message: String, vararg params: Any?) {
        Timber.e(throwable, message, *params)
    }

    @JvmStatic
    fun error(message: String) {
        Timber.e(message)
    }

    /** Lines logged through the returned logger carry the given tag. */
    @JvmStatic
    fun tagged(tag: String): Tagged = Tagged(tag)

    /**
     * Each method calls Timber.tag again because Timber applies an explicit tag only to the next
     * log call on the current thread.
     */
    class Tagged(private val tag: String) {
        fun info(message: String) {
            Timber.tag(tag).i(message)
        }

        fun error(message: String) {
            Timber.tag(tag).e(message)
        }
    }
}
