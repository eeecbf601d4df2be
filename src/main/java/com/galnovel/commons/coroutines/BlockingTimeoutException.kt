/*
 * Exception whose message states the timeout, e.g. "Timed out after 500ms".
 */
package com.galnovel.commons.coroutines

class BlockingTimeoutException(timeoutMillis: Long) : Exception("Timed out after ${timeoutMillis}ms")
