/*
 * Wraps one ResponseHeader as a serializable value and gives it data-class-style members:
 * component1, copy, equals, hashCode and toString. Each of these members also advances two
 * counters in the companion object, rotorC and rotorF, which are kept in 0..127 by modulo 128 and
 * shared by every instance, so their values depend on the order of all calls. toString builds its
 * text around the header by calling decode. decode maps coded characters through a table and calls
 * static methods that it finds by reflection, caches in ReflectionCache.methodCache under numeric
 * keys, and names with unpackName.
 */
package com.selbevia.origo.provisioning.data.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.cipher.core.CipherBuffer
import reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * The header is a private immutable property, and equals and hashCode depend only on it, so two
 * instances holding equal headers are interchangeable.
 */
class OrigoProvisionErrorResponse(private val responseHeader: ResponseHeader) :
    Serializable {

    operator fun component1(): ResponseHeader {
        // Adds 115 to rotorF and stores the remainder mod 128 in rotorC; the parity of the
        // unreduced sum is kept for the check below. For example, rotorF 1 gives 116, so rotorC
        // becomes 116.
        val step = rotorF + 115
        var next = step % 128
        rotorC = next
        val parity = step % 2
        val header = responseHeader
        if (parity != 0) {
            val fault = 19 / 0
        }
        // Continues from the reduced value rather than the original rotorF: 116 plus 121 is 237,
        // so rotorF becomes 109.
        next += 121
        rotorF = next % 128
        if (next % 2 == 0) {
            val fault = 21 / 0
        }
        return header
    }

    /**
     * The default argument reuses this header, so copy() with no argument yields an instance equal
     * to this one; the new object is built before the counters are touched.
     */
    fun copy(header: ResponseHeader = this.responseHeader): OrigoProvisionErrorResponse {
        val response = OrigoProvisionErrorResponse(header)
        val step = rotorF + 69
        rotorC = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return response
    }

    override fun equals(other: Any?): Boolean {
        // Both the identity and the header-mismatch paths write the counters again after this
        // first update, while a type mismatch or an equal header leaves only this update in place.
        var step = (rotorF + 55) % 128
        rotorC = step
        if (this === other) {
            step += 5
            rotorF = step % 128
            return true
        }
        if (other !is OrigoProvisionErrorResponse) {
            return false
        }
        // Delegates to ResponseHeader's own equals, so equality is structural as far as that class
        // defines it.
        if (responseHeader != other.responseHeader) {
            rotorC = (rotorF + 7) % 128
            return false
        }
        return true
    }

    fun getResponseHeader(): ResponseHeader {
        // Mirrors component1 with the roles swapped: it reads rotorC, writes rotorF, then writes
        // rotorC. For example, rotorC 0 gives 15, so rotorF is 15; then 15 plus 77 gives rotorC
        // 92.
        val step = rotorC + 15
        var next = step % 128
        rotorF = next
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val header = responseHeader
        next += 77
        rotorC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return header
    }

    override fun hashCode(): Int {
        val step = rotorC + 21
        rotorF = step % 128
        val parity = step % 2
        val header = responseHeader
        if (parity == 0) {
            header.hashCode()
            throw NullPointerException()
        }
        // Returns the header's hash unchanged, which keeps hashCode consistent with equals because
        // both look only at the header.
        val hash = header.hashCode()
        rotorC = (rotorF + 23) % 128
        return hash
    }

    override fun toString(): String {
        val header = responseHeader
        // 60 is only an initial capacity hint; the builder grows if the prefix, header and suffix
        // are longer.
        val builder = StringBuilder(60)
        // The shift handed to decode is computed at run time from a platform call, and the decoded
        // prefix comes back through a one-slot array.
        val prefixShift = 126 - Process.getGidForName("")
        val prefix = arrayOfNulls<Any>(1)
        decode(null, null, prefixShift, "", prefix)
        // The cast relies on decode writing a String into slot 0 on every normal return; the
        // header's toString text sits between the interned prefix and suffix.
        val withHeader = builder.append((prefix[0] as String).intern()).append(header)
        val suffixShift = 127 - View.getDefaultSize(0, 0)
        val suffix = arrayOfNulls<Any>(1)
        decode(null, null, suffixShift, "", suffix)
        val text = withHeader.append((suffix[0] as String).intern()).toString()
        rotorF = (rotorC + 57) % 128
        return text
    }

    companion object {
        /**
         * Read only by unpackName, which treats its bytes as step values added to a running sum.
         */
        private var tableBytes: ByteArray? = byteArrayOf()
        private var tableOffset = 239
        private var rotorA = 0
        private var rotorB = 1
        /**
         * rotorC and rotorF are written by the instance members and rotorA and rotorB by decode;
         * every write reduces modulo 128. None of them is synchronized.
         */
        private var rotorC = 0
        private var rotorF = 1
        /**
         * Passed to the reflected method whose Int result becomes baseShift in decode.
         */
        private var seedKey = -1797874350
        /**
         * decode tries the encoded-bytes path when useMapping is set, then the text path when
         * useForward is set, and otherwise the int-array path. Nothing shown assigns either flag
         * after initialization.
         */
        private var useForward: Boolean = true
        private var charTable: CharArray? = charArrayOf()
        private var useMapping: Boolean = true

        // Decodes an obfuscated string from the byte, char or int source into result[0].
        private fun decode(codes: IntArray?, text: String?, shift: Int, encoded: String?, result: Array<Any?>) {
            // ISO_8859_1 turns each char into exactly one byte. Bytes are signed, so each value
            // lies in -128..127 before shift is added.
            val encodedBytes = encoded?.toByteArray(Charsets.ISO_8859_1)
            val textChars: CharArray?
            if (text != null) {
                rotorA = (rotorB + 61) % 128
                textChars = text.toCharArray()
                rotorA = (rotorB + 45) % 128
            } else {
                textChars = null
            }
            // Used only as a position and limit holder that drives the output loops.
            val buffer = CipherBuffer()
            // When charTable is non-null, each char is passed through a reflected static
            // Int-to-Char method into a new array. charTable itself is left unchanged, and the
            // mapped copy is used only for this call.
            var table = charTable
            if (table != null) {
                val length = table.size
                val mappedTable = CharArray(length)
                for (index in 0 until length) {
                    val original = table[index]
                    val mapped = try {
                        val args = arrayOf<Any?>(original.code)
                        val cache = ReflectionCache.methodCache
                        // On a cache miss, the owning class is loaded from computed arguments and
                        // the method name comes from unpackName; the method is then stored so
                        // later calls skip the lookup.
                        var method: Any? = cache[-300343175]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                914 - ImageFormat.getBitsPerPixel(0),
                                19 - Gravity.getAbsoluteGravity(0, 0),
                                (9995 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val name = arrayOfNulls<Any>(1)
                            unpackName(first.toInt(), second.toInt(), second.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[-300343175] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the callee's exception in an
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mappedTable[index] = mapped
                }
                table = mappedTable
            }

            val seed = seedKey
            // baseShift is subtracted from every output char in all three paths.
            val baseShift = try {
                val args = arrayOf<Any?>(seed)
                val cache = ReflectionCache.methodCache
                var method: Any? = cache[818273992]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        View.MeasureSpec.getSize(0) + 1033,
                        20 - (Process.myPid() shr 22),
                        (KeyEvent.getMaxKeyCode() shr 16).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val second = (first + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    unpackName(first.toInt(), second.toInt(), (second - 1).toShort(), name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[818273992] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            if (useMapping) {
                rotorA = (rotorB + 83) % 128
                // The output length equals the number of encoded bytes, and the !! requires
                // encoded to be non-null on this path.
                buffer.limit = encodedBytes!!.size
                val out = CharArray(buffer.limit)
                buffer.position = 0
                while (true) {
                    val position = buffer.position
                    var limit = buffer.limit
                    if (position < limit) {
                        rotorA = (rotorB + 93) % 128
                        // Reads input in reverse order: with limit 3, output positions 0, 1 and 2
                        // take input indexes 2, 1 and 0. The input byte plus shift indexes the
                        // table, and the table char minus baseShift becomes the output char.
                        limit--
                        out[position] = (table!![encodedBytes[limit - position] + shift].code - baseShift).toChar()
                        // The loop never changes buffer.position itself, so it can only end if
                        // this call moves the position toward the limit.
                        try {
                            val args = arrayOf<Any?>(buffer, buffer)
                            val cache = ReflectionCache.methodCache
                            var method: Any? = cache[895767671]
                            if (method == null) {
                                val timeout = ViewConfiguration.getZoomControlsTimeout()
                                val owner = ReflectionCache.loadClass(
                                    (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 371,
                                    19 - View.MeasureSpec.getSize(0),
                                    (41727 - Color.alpha(0)).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                unpackName(first.toInt(), second.toInt(), (second - 2).toShort(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[895767671] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        rotorB = (rotorA + 123) % 128
                        continue
                    }
                    // Reached once position is no longer below limit.
                    result[0] = String(out)
                    return
                }
            }

            if (useForward) {
                // Reached only when the mapping path is off; the !! requires text to be non-null
                // here.
                buffer.limit = textChars!!.size
                val out = CharArray(buffer.limit)
                buffer.position = 0
                while (true) {
                    val position = buffer.position
                    var limit = buffer.limit
                    if (position < limit) {
                        rotorB = (rotorA + 51) % 128
                        limit--
                        out[position] = (table!![textChars[limit - position].code - shift].code - baseShift).toChar()
                        try {
                            val args = arrayOf<Any?>(buffer, buffer)
                            val cache = ReflectionCache.methodCache
                            var method: Any? = cache[895767671]
                            if (method == null) {
                                val classId = View.MeasureSpec.getSize(0) + 372
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    20 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                    (ImageFormat.getBitsPerPixel(0) + 41728).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                unpackName(first.toInt(), second.toInt(), (second - 2).toShort(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[895767671] = method
                            }
                            (method as Method).invoke(null, *args)
                            // The loop continues only after a successful call; any exception it
                            // raises is rethrown and ends decode.
                            continue
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    result[0] = String(out)
                    return
                }
            }

            var index = 0
            // This last path requires codes to be non-null, and unlike the others it advances its
            // own index.
            buffer.limit = codes!!.size
            val out = CharArray(buffer.limit)
            while (true) {
                buffer.position = index
                index = buffer.position
                var limit = buffer.limit
                if (index >= limit) {
                    break
                }
                rotorB = (rotorA + 51) % 128
                limit--
                out[index] = (table!![codes[limit - index] - shift].code - baseShift).toChar()
                index++
            }
            result[0] = String(out)
        }

        // Builds a reflected method name from tableBytes into outName[0].
        private fun unpackName(first: Int, second: Int, third: Short, outName: Array<Any?>) {
            // Every caller passes 0 as first, so length is 1. The loop then writes one byte and
            // returns before it reads source, which means the name depends only on second.
            val length = 1 - first * 4
            val source = tableBytes
            var value = second + 109
            var index = third * 4 + 4
            val dest = ByteArray(length)
            var position: Int
            // With no table, the starting value is raised by length and the read index moves one
            // step ahead.
            if (source == null) {
                value += length
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                dest[position] = value.toByte()
                if (next == length) {
                    // Same as String(bytes, 0): each byte becomes one char with a zero high byte
                    outName[0] = String(CharArray(length) { (dest[it].toInt() and 0xff).toChar() })
                    return
                }
                // For names longer than one byte, each byte is the previous byte plus the next
                // table byte, starting at index third times 4 plus 4.
                value += source!![index]
                index++
                position = next
            }
        }
    }
}
