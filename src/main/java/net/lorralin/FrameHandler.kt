/*
 * Defines callbacks for incoming stream frames, each keyed by stream id. The data, request-header
 * and response-header callbacks return a Boolean. The shared noOpFrameHandler answers true to each
 * of these and ignores resets.
 */
package net.lorralin

import okio.BufferedSource

interface FrameHandler {
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    companion object {
        @JvmField
        val noOpFrameHandler: FrameHandler = NoOpFrameHandler()

        /** Accepts every frame and discards incoming data. */
        private class NoOpFrameHandler : FrameHandler {
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Skips exactly length bytes so the source stays positioned at the following frame
                // even though the data is dropped.
                source.skip(length.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>) = true

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean) =
                true
        }
    }
}
