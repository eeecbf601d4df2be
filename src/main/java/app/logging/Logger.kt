package app.logging

import android.annotation.SuppressLint

/**
 * Each method forwards to a single call, prefixing the tag name and passing params through
 * unchanged as varargs.
 */
@Suppress("unused")
object Logger {
    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun verbose(tag: LogTag, message: String, vararg params: Any?) {
        // A tag named Sync with message "done %s" becomes "Sync: done %s"; params are formatted
        // later, not here.
        h10.a_2.a.a("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun debugWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        h10.a_2.a.b(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun debug(tag: LogTag, message: String, vararg params: Any?) {
        h10.a_2.a.c("${tag.name}: $message", *params)
    }

    @JvmStatic
    fun logThrowable(tag: LogTag, throwable: Throwable) {
        // Only the tag name is passed as the message, without a colon or params.
        h10.a_2.a.e(throwable, tag.name)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun errorWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        h10.a_2.a.e(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun info(tag: LogTag, message: String, vararg params: Any?) {
        h10.a_2.a.i("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun warn(tag: LogTag, message: String, vararg params: Any?) {
        h10.a_2.a.n("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun warnWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        h10.a_2.a.o(throwable, "${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun assertion(tag: LogTag, message: String, vararg params: Any?) {
        h10.a_2.a.p("${tag.name}: $message", *params)
    }

    @JvmStatic
    @SuppressLint("TimberArgCount")
    fun assertionWithThrowable(tag: LogTag, throwable: Throwable, message: String, vararg params: Any?) {
        h10.a_2.a.q(throwable, "${tag.name}: $message", *params)
    }
}
