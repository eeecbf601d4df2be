/*
 * Exposes a BufferedReader as a lazy line sequence: hasNext reads and caches one line ahead, next
 * returns and clears it, and a null read marks the end for good.
 */
package app.io

import java.io.BufferedReader

internal class LineSequence(private val reader: BufferedReader) : Sequence<String> {
	override fun iterator(): Iterator<String> = object : Iterator<String> {
		private var nextValue: String? = null
		private var done = false

		override fun next(): String {
			if (!hasNext()) {
				throw NoSuchElementException()
			}
			val answer = nextValue
			nextValue = null
			return answer!!
		}

		override fun hasNext(): Boolean {
			if (nextValue == null && !done) {
				nextValue = reader.readLine()
				if (nextValue == null) {
					done = true
				}
			}
			return nextValue != null
		}
	}

}
