package app.io

import java.io.Closeable

/**
 * Closes a [Closeable], suppressing possible exception or
 * error thrown by [Closeable.close] function when it's already closing because of exception. This
 * function represents general implementation of "close this resource in `finally` block".
 * usage:
 * try {
 *      // do something
 * } finally {
 *      c.closeFinally(cause=e)
 * }
 *
 * cause is throwable result from try block or null
 */
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
	this == null -> {
	}
	// Nothing failed before, so an exception from close propagates as is.
	cause == null -> close()
	else ->
		try {
			close()
		} catch (closeException: Throwable) {
			// Keeps the earlier failure primary and attaches the close error to it as suppressed.
			cause.addSuppressed(closeException)
		}
}
