/*
 * Copies a stream through one reused buffer until read returns -1 and returns the byte count;
 * readBytes uses it to collect a whole stream into an array.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

internal fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
	var bytesCopied: Long = 0
	val buffer = ByteArray(bufferSize)
	var bytes = read(buffer)
	while (bytes >= 0) {
		out.write(buffer, 0, bytes)
		bytesCopied += bytes
		bytes = read(buffer)
	}
	return bytesCopied
}

internal fun InputStream.readBytes(): ByteArray {
	val buffer = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, available()))
	copyTo(buffer)
	return buffer.toByteArray()
}
