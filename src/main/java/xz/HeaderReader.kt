package xz

import g00.g_2
import qz.u_2

/** Reads header lines from a source until an empty line, with a limit on the total header size. */
class HeaderReader(
    private val source: g_2,
) {
    private var headerLimit = HEADER_LIMIT.toLong()

    fun readHeaders(): u_2 {
        val result = u_2.a_2()
        while (true) {
            val line = readLine()
            // The empty terminating line is not added.
            if (line.isEmpty()) break
            result.c(line)
        }
        return result.e()
    }

    fun readLine(): String {
        val line = source.c0(headerLimit)
        // The budget spans all lines: after 1,000 lines of 100 characters, 162,144 remain.
        headerLimit -= line.length
        return line
    }

    companion object {
        private const val HEADER_LIMIT = 256 * 1024 // 256 KiB.
    }
}
