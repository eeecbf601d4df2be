/*
 * Holds the three text parts of a response status (code, message and sub-code) as a serializable
 * value with destructuring, copy, equality, hashing and a text form. Almost every accessor also
 * updates accessCounter and accessState in the companion object. Those counters are shared by all
 * instances, so reading any header changes them. toString builds its text by joining the fields
 * with pieces produced by decodeString. decodeString loads helper methods through ReflectionCache,
 * and decodeName builds the names of some of them. Each reflected method is looked up once per
 * cache key and then reused.
 */
package com.selbevia.origo.sso.response

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.runtime.support.LoopIndex
import java.io.Serializable
import java.lang.reflect.Method
import reflection.ReflectionCache

/**
 * The three fields are fixed at construction, so a changed header can only be made through copy,
 * which builds a new instance.
 */
class ResponseHeader(
    private val statusCode: String,
    private val statusMessage: String,
    private val subStatusCode: String
) : Serializable {

    /**
     * Lets destructuring such as val (code, message, sub) = header work in a plain class. The
     * counter step here is worked out from accessState, so with accessState 1 the step is 6 and
     * accessCounter becomes 6.
     */
    operator fun component1(): String {
        val step = accessState + 5
        accessCounter = step % 128
        val parity = step % 2
        val value = statusCode
        if (parity != 0) {
            29 / 0
        }
        return value
    }

    /**
     * Reads accessCounter and writes accessState, the reverse of component1. With accessCounter 6,
     * accessState becomes 75.
     */
    operator fun component2(): String {
        val counter = accessCounter
        val value = statusMessage
        accessState = (counter + 69) % 128
        return value
    }

    /**
     * With accessCounter 6 the step is 83, so accessState becomes 83 before the sub-code is
     * returned.
     */
    operator fun component3(): String {
        val counter = accessCounter
        val value = subStatusCode
        val step = counter + 77
        accessState = step % 128
        if (step % 2 == 0) {
            75 / 0
        }
        return value
    }

    /**
     * Any argument left out takes the receiver's current value. The defaults for statusCode and
     * subStatusCode are run blocks that update accessState while they are evaluated, so a call
     * that passes every argument changes the counters only at the end.
     */
    fun copy(
        statusCode: String = run {
            accessState = (accessCounter + 113) % 128
            this.statusCode
        },
        statusMessage: String = this.statusMessage,
        subStatusCode: String = run {
            val step = accessCounter + 119
            accessState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            this.subStatusCode
        }
    ): ResponseHeader {
        // The receiver is left untouched and the new header gets the chosen values.
        val header = ResponseHeader(statusCode, statusMessage, subStatusCode)
        accessState = (accessCounter + 107) % 128
        return header
    }

    /**
     * Checks identity first, then compares the fields in declaration order and stops at the first
     * one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val step = accessCounter + 11
            accessState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
        // The is check smart-casts other, which lets this method read the private fields of
        // another ResponseHeader.
        if (other is ResponseHeader) {
            if (statusCode != other.statusCode) {
                return false
            }
            if (statusMessage != other.statusMessage) {
                return false
            }
            if (subStatusCode != other.subStatusCode) {
                val step = accessCounter + 53
                accessState = step % 128
                if (step % 2 == 0) {
                    50 / 0
                }
                return false
            }
            return true
        }
        val step = accessCounter + 39
        accessState = step % 128
        return step % 2 == 0
    }

    /**
     * With accessState 1 the step is 80, so accessCounter becomes 80 before the code is returned.
     */
    fun getStatusCode(): String {
        val step = accessState + 79
        accessCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return statusCode
    }

    /**
     * Updates accessState from accessCounter, the same pattern component2 uses, before it returns
     * the message.
     */
    fun getStatusMessage(): String {
        val step = accessCounter + 83
        accessState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return statusMessage
    }

    /**
     * Updates both counters in turn. With accessState 1 the step is 56, so accessCounter becomes
     * 56. Adding 39 then makes accessState 95.
     */
    fun getSubStatusCode(): String {
        val step = accessState + 55
        var next = step % 128
        accessCounter = next
        val parity = step % 2
        val value = subStatusCode
        if (parity != 0) {
            64 / 0
        }
        next += 39
        accessState = next % 128
        return value
    }

    override fun hashCode(): Int {
        val step = accessState + 17
        accessCounter = step % 128
        // The second branch combines the three field hashes the usual way, as (a * 31 + b) * 31 +
        // c, over the same fields that equals compares.
        val hash = if (step % 2 != 0) {
            (statusCode.hashCode() * 24 + statusMessage.hashCode()) * 98 % subStatusCode.hashCode()
        } else {
            (statusCode.hashCode() * 31 + statusMessage.hashCode()) * 31 + subStatusCode.hashCode()
        }
        val next = accessCounter + 35
        accessState = next % 128
        if (next % 2 == 0) {
            46 / 0
        }
        return hash
    }

    /**
     * Reads the three fields into locals first, then alternates four separator pieces with the
     * code, message and sub-code.
     */
    override fun toString(): String {
        val statusCode = this.statusCode
        val statusMessage = this.statusMessage
        val subStatusCode = this.subStatusCode
        // 107 is only the starting capacity, and the builder grows if the text is longer.
        val builder = StringBuilder(107)
        val first = arrayOfNulls<Any>(1)
        // decodeString hands back its text through result[0], so each piece needs its own
        // one-element array. intern returns the pooled copy of that text.
        decodeString("", intArrayOf(), false, first)
        val builder1 = builder.append((first[0] as String).intern()).append(statusCode)
        val second = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, second)
        val builder2 = builder1.append((second[0] as String).intern()).append(statusMessage)
        val third = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, third)
        val builder3 = builder2.append((third[0] as String).intern()).append(subStatusCode)
        val fourth = arrayOfNulls<Any>(1)
        decodeString("", intArrayOf(), false, fourth)
        val text = builder3.append((fourth[0] as String).intern()).toString()
        val step = accessState + 17
        accessCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * encodedBytes is the source that decodeName reads from, and byteSeed is the base from
         * which decodeString works out the seeds it passes to decodeName. The init block sets
         * both.
         */
        private var encodedBytes: ByteArray? = null
        private var byteSeed: Int = 0

        init {
            encodedBytes = byteArrayOf()
            byteSeed = 5
        }

        // Counters advanced on each call; their parity selects trap branches.
        private var decodeCounter = 0
        /**
         * decodeCounter and decodeState move only inside decodeString, while accessCounter and
         * accessState move in the instance accessors. Every value is kept in 0..127 by % 128.
         */
        private var decodeState = 1
        private var accessCounter = 0
        private var accessState = 1
        /**
         * These are the source characters that decodeString maps and then slices.
         */
        private var charTable: CharArray? = charArrayOf()

        // Decodes an obfuscated string from the char table into result[0].
        private fun decodeString(encoded: String?, params: IntArray, reverse: Boolean, result: Array<Any?>) {
            decodeState = (decodeCounter + 91) % 128
            val bytes = encoded?.toByteArray(charset(""))
            val loopIndex = LoopIndex()
            // params needs at least four entries: the offset into the table, the number of chars,
            // a value subtracted from each char, and a rotation count.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // Each table char is passed through a one-int method stored under key 1174079978. On
            // first use its class comes from ReflectionCache.resolveClass and its name from
            // decodeName, and later calls find it in the cache.
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    decodeState = (decodeCounter + 57) % 128
                    val ch = table[i]
                    val value = try {
                        val args = arrayOf<Any?>(ch.code)
                        val cache = ReflectionCache.cache
                        var method = cache[1174079978]
                        if (method == null) {
                            val classIndex = TextUtils.getOffsetBefore("", 0) + 486
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val cls = ReflectionCache.resolveClass(
                                classIndex,
                                27 - elapsedCpuTime.compareTo(0L),
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val first = (byteSeed - 5).toByte()
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toInt(), (second - 2).toByte().toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1174079978] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps an error thrown by the called method in
                        // InvocationTargetException. Rethrowing the cause lets the caller see the
                        // original error.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[i] = value
                }
                table = decoded
            }
            var chars = CharArray(length)
            // offset + length must fit inside the table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            // Runs only when encoded is not null, and the encoded bytes must then cover at least
            // length positions.
            if (bytes != null) {
                val output = CharArray(length)
                loopIndex.value = 0
                var previous = '\u0000'
                while (loopIndex.value < length) {
                    val position = loopIndex.value
                    if (bytes[position].toInt() == 1) {
                        val current = chars[position]
                        val value = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = ReflectionCache.cache
                            var method = cache[851872244]
                            if (method == null) {
                                val classIndex = 1314 - MotionEvent.axisFromString("")
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val cls = ReflectionCache.resolveClass(
                                    classIndex,
                                    timeout.compareTo(0L) + 16,
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                ) as Class<*>
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = cls.getMethod("", *types)
                                cache[851872244] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        output[position] = value
                    } else {
                        val current = chars[position]
                        val value = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = ReflectionCache.cache
                            var method = cache[-2043595506]
                            if (method == null) {
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val cls = ReflectionCache.resolveClass(
                                    995 - timeout.compareTo(0L),
                                    19 - View.combineMeasuredStates(0, 0),
                                    (KeyEvent.normalizeMetaState(0) + 38988).toChar()
                                ) as Class<*>
                                val first = (byteSeed - 5).toByte()
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second.toInt(), (second - 1).toByte().toShort(), name)
                                val methodName = name[0] as String
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = cls.getMethod(methodName, *types)
                                cache[-2043595506] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        output[position] = value
                    }
                    // Keeps this output char so it can be fed into the next position.
                    previous = output[loopIndex.value]
                    // Nothing else in this loop changes loopIndex.value, so moving to the next
                    // position depends on this reflected call, which gets loopIndex as both
                    // arguments.
                    try {
                        val args = arrayOf<Any?>(loopIndex, loopIndex)
                        val cache = ReflectionCache.cache
                        var method = cache[-1841720785]
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                ImageFormat.getBitsPerPixel(0) + 346,
                                Color.blue(0) + 27,
                                (18173 - View.MeasureSpec.getSize(0)).toChar()
                            ) as Class<*>
                            val first = (byteSeed - 5).toByte()
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toInt(), second.toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1841720785] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                chars = output
            }
            // Rotates left by rotation places. For length 5 and rotation 2, split is 3, so "abcde"
            // becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reads from the far end, so "abc" becomes "cba".
            if (reverse) {
                val step = decodeCounter + 45
                decodeState = step % 128
                val reversed = CharArray(length)
                var position = 0
                loopIndex.value = position
                while (true) {
                    position = loopIndex.value
                    if (position >= length) {
                        break
                    }
                    val check = decodeCounter + 95
                    decodeState = check % 128
                    if (check % 2 == 0) {
                        reversed[position] = chars[length shr position]
                        loopIndex.value = position % 0
                        continue
                    }
                    reversed[position] = chars[length - position - 1]
                    position++
                    loopIndex.value = position
                }
                chars = reversed
            }
            // Subtracts params[2], the same value as shift, from every char. With a shift of 3,
            // 'd' becomes 'a'.
            if (shift > 0) {
                var position = 0
                while (true) {
                    loopIndex.value = position
                    position = loopIndex.value
                    if (position >= length) {
                        break
                    }
                    chars[position] = chars[position] - params[2]
                    position++
                }
            }
            val text = String(chars)
            // decodeCounter is advanced only after all steps are done, just before the result is
            // published.
            decodeCounter = (decodeState + 63) % 128
            result[0] = text
        }

        // Builds a member name from the encoded byte table into result[0].
        private fun decodeName(offsetSeed: Short, valueSeed: Int, lengthSeed: Short, result: Array<Any?>) {
            // The start position is 3 - 3 * offsetSeed, and the first byte value is 116 - 2 *
            // valueSeed. The running value then moves on by one byte of encodedBytes per char.
            var position = 3 - offsetSeed * 3
            var value = 116 - valueSeed * 2
            val source = encodedBytes
            val doubled = lengthSeed * 2
            // Holds 1 - 2 * lengthSeed bytes. For lengthSeed -2 that is 5 bytes, last is 4 and the
            // loop fills indices 0 to 4.
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            if (source == null) {
                value = -position + last
            }
            while (true) {
                // position goes up before each read, so the first byte read from the source is at
                // 4 - 3 * offsetSeed.
                position++
                bytes[index] = value.toByte()
                val next = index + 1
                // Stops right after writing index last. ISO-8859-1 turns each byte into one char
                // with the same code from 0 to 255.
                if (index == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val b = source!![position]
                index = next
                // The next value is the current one minus the source byte. It is worked out as an
                // Int and cut back to a byte when it is stored.
                value = -b + value
            }
        }
    }
}
