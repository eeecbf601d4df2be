package app.io

import java.io.BufferedReader

/**
 * Reads this reader content as a sequence of lines.
 *
 * The returned sequence is constrained to be iterated only once.
 */
internal fun BufferedReader.lines(): Sequence<String> {
	val reader = this
	// A second iteration throws IllegalStateException, since the reader is consumed.
	return LineSequence(reader).constrainOnce()
}
