/*
 * Holds four values (application ids, an id, a token string and a Validity) as an immutable value
 * object with property getters, componentN destructuring, copy, equals, hashCode and toString. The
 * getters, component functions, copy, hashCode, toString and some equals paths also move two
 * counters kept in the companion object, which every instance shares. Several of these members
 * throw depending on the parity of those counters, so a result can depend on which calls ran
 * before it, on any instance. toString builds its labels through decodeString, which shifts
 * characters, runs them through methods found by reflection and cached in ReflectionCache, and
 * then may rotate and reverse them. unpackString supplies the method names for those lookups from
 * a running sum over encodedBytes.
 */
package com.selbevia.origo.sso.response

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.strings.decode.DecodeState3
import reflection.ReflectionCache
import java.lang.reflect.Method

class IssuanceToken(
    applicationIds: List<Any>,
    id: String,
    token: String,
    validity: Validity,
) {
    /**
     * The constructor arguments are kept in private fields; every public read goes through the
     * counter-updating accessors below.
     */
    private val storedApplicationIds: List<Any> = applicationIds
    private val storedId: String = id
    private val storedToken: String = token
    private val storedValidity: Validity = validity

    val applicationIds: List<Any>
        get() {
            // Starting from sequenceIndexA = 0, step is 101: sequenceIndexB becomes 101, the
            // parity is odd, and the list is returned. An odd sequenceIndexA gives an even step,
            // which throws ArithmeticException.
            val step = sequenceIndexA + 101
            sequenceIndexB = step % 128
            val parity = step % 2
            val ids = storedApplicationIds
            if (parity == 0) {
                throw ArithmeticException("/ by zero")
            }
            return ids
        }

    val id: String
        get() {
            // Never throws; it only advances both counters. For example, with sequenceIndexB = 1,
            // sequenceIndexA becomes 74 and sequenceIndexB becomes 107.
            sequenceIndexA = (sequenceIndexB + 73) % 128
            val id = storedId
            sequenceIndexB = (sequenceIndexA + 33) % 128
            return id
        }

    val token: String
        get() {
            // Reads sequenceIndexA, writes only sequenceIndexB, and never throws.
            val cursor = sequenceIndexA
            val token = storedToken
            sequenceIndexB = (cursor + 59) % 128
            return token
        }

    val validity: Validity
        get() {
            // Throws NullPointerException when sequenceIndexB is even. With the initial value 1,
            // step is 4, sequenceIndexA becomes 4, and validity is returned.
            val cursor = sequenceIndexB
            val validity = storedValidity
            val step = cursor + 3
            sequenceIndexA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return validity
        }

    operator fun component1(): List<Any> {
        // Throws NullPointerException when sequenceIndexB is even, because cursor + 35 is then
        // odd.
        val cursor = sequenceIndexB
        val ids = storedApplicationIds
        val step = cursor + 35
        sequenceIndexA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return ids
    }

    operator fun component2(): String {
        // Never throws; it advances sequenceIndexA from sequenceIndexB and then sequenceIndexB
        // from the new sequenceIndexA.
        sequenceIndexA = (sequenceIndexB + 95) % 128
        val id = storedId
        sequenceIndexB = (sequenceIndexA + 57) % 128
        return id
    }

    operator fun component3(): String {
        // The parity test uses cursor + 37, which throws when sequenceIndexB is even. Once it
        // passes, sequenceIndexA is overwritten again from the same cursor plus 115.
        val cursor = sequenceIndexB
        val step = cursor + 37
        sequenceIndexA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val token = storedToken
        sequenceIndexA = (cursor + 115) % 128
        return token
    }

    operator fun component4(): Validity {
        // sequenceIndexB is recomputed first, so the test sees that new value. For example,
        // sequenceIndexA = 0 gives sequenceIndexB = 119 and step = 180, which is even, so
        // sequenceIndexA becomes 52 and validity is returned.
        sequenceIndexB = (sequenceIndexA + 119) % 128
        val validity = storedValidity
        val step = sequenceIndexB + 61
        sequenceIndexA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return validity
    }

    /**
     * Default argument blocks run only for parameters the caller leaves out, in declaration order.
     * Leaving out id throws when sequenceIndexB + 27 is odd, and leaving out validity throws when
     * sequenceIndexA + 63 is even.
     */
    fun copy(
        applicationIds: List<Any> = storedApplicationIds,
        id: String = run {
            val step = sequenceIndexB + 27
            sequenceIndexA = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            storedId
        },
        token: String = storedToken,
        validity: Validity = run {
            val step = sequenceIndexA + 63
            sequenceIndexB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            storedValidity
        },
    ): IssuanceToken {
        // The new instance is built before the parity check, so a throw discards it and the caller
        // gets no result.
        val copied = IssuanceToken(applicationIds, id, token, validity)
        val step = sequenceIndexA + 5
        sequenceIndexB = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return copied
    }

    override fun hashCode(): Int {
        sequenceIndexA = (sequenceIndexB + 119) % 128
        // Combines the four fields in the same order equals compares them, with the usual
        // multiplier of 31, so equal tokens hash equally. Int overflow wraps silently.
        val hash = ((storedApplicationIds.hashCode() * 31 + storedId.hashCode()) * 31 + storedToken.hashCode()) * 31 + storedValidity.hashCode()
        val step = sequenceIndexA + 101
        sequenceIndexB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    override fun equals(other: Any?): Boolean {
        // The identity shortcut returns before any field comparison and only shifts the counters.
        if (this === other) {
            sequenceIndexA = (sequenceIndexB + 75) % 128
            sequenceIndexB = (sequenceIndexA + 11) % 128
            return true
        }
        if (other !is IssuanceToken) {
            val step = sequenceIndexA + 53
            sequenceIndexB = step % 128
            return step % 2 == 0
        }
        // Fields are compared in declaration order and the method returns false at the first
        // mismatch. Only a validity mismatch touches a counter.
        if (storedApplicationIds == other.storedApplicationIds) {
            if (storedId != other.storedId) {
                return false
            }
            if (storedToken != other.storedToken) {
                return false
            }
            if (storedValidity != other.storedValidity) {
                sequenceIndexA = (sequenceIndexB + 91) % 128
                return false
            }
            return true
        }
        return false
    }

    override fun toString(): String {
        val applicationIds = storedApplicationIds
        val id = storedId
        val token = storedToken
        val validity = storedValidity
        // The initial capacity of 118 avoids regrowth for typical output. Each label piece below
        // is produced by decodeString into a one-element array, cast to String, interned, and then
        // followed by the matching field value.
        val builder = StringBuilder(118)

        val minVolume = AudioTrack.getMinVolume()
        val first = arrayOfNulls<Any?>(1)
        decodeString(
            View.resolveSize(0, 0) + 210,
            27 - Color.argb(0, 0, 0, 0),
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
            "", false, first,
        )
        // The first decoded piece comes before the application id list.
        builder.append((first[0] as String).intern()).append(applicationIds)

        val doubleTapOffset = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 178
        val complexToFloat = TypedValue.complexToFloat(0)
        val second = arrayOfNulls<Any?>(1)
        decodeString(
            doubleTapOffset,
            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3,
            View.MeasureSpec.getSize(0) + 5,
            "", false, second,
        )
        // The second decoded piece comes before id.
        builder.append((second[0] as String).intern()).append(id)

        val third = arrayOfNulls<Any?>(1)
        decodeString(
            195 - TextUtils.indexOf("", "", 0, 0),
            Process.getGidForName("") + 8,
            TextUtils.indexOf("", '0', 0, 0) + 9,
            "", true, third,
        )
        // This call and the next two pass true for reverse, so their decoded characters are also
        // reversed.
        builder.append((third[0] as String).intern()).append(token)

        val fourth = arrayOfNulls<Any?>(1)
        decodeString(
            201 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            TextUtils.indexOf("", '0', 0) + 5,
            11 - Gravity.getAbsoluteGravity(0, 0),
            "", true, fourth,
        )
        // The fourth decoded piece comes before validity.
        builder.append((fourth[0] as String).intern()).append(validity)

        val mirrorOffset = AndroidCharacter.getMirror('0').code + 103
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val fifth = arrayOfNulls<Any?>(1)
        decodeString(
            mirrorOffset,
            if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1,
            KeyEvent.getDeadChar(0, 0) + 1,
            "", true, fifth,
        )
        // The fifth decoded piece closes the text after validity. The counter update then runs
        // after the string is complete.
        val text = builder.append((fifth[0] as String).intern()).toString()
        sequenceIndexA = (sequenceIndexB + 55) % 128
        return text
    }

    companion object {
        /**
         * Assigned by initEncodedBytes and indexed by unpackString as it builds method names.
         */
        private var encodedBytes: ByteArray? = null
        private var decodeOffset: Int = 0

        /**
         * Read and written only by decodeString, where the parity of stateCursorB + 39 decides
         * whether it throws.
         */
        private var stateCursorA = 0
        private var stateCursorB = 1

        // Counters updated on most accesses; their parity selects the throwing branches
        private var sequenceIndexA = 0
        private var sequenceIndexB = 1

        // Second argument passed to the reflectively loaded character transform
        private var cacheKey = 233892156

        /**
         * initEncodedBytes runs first, so encodedBytes is set before any decodeString or
         * unpackString call can read it.
         */
        init {
            initEncodedBytes()
            stateCursorA = 0
            stateCursorB = 1
            sequenceIndexA = 0
            sequenceIndexB = 1
            cacheKey = 233892156
        }

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            decodeOffset = 63
        }

        /**
         * For each index, adds offset to the source character code. It passes that value and
         * cacheKey to a static method found by reflection, stores the returned Char, and then
         * calls a second reflective method with the DecodeState3. Afterwards it rotates left by
         * rotation and, when reverse is set, reverses the characters. The text goes back through
         * result[0], not as a return value.
         */
        private fun decodeString(
            offset: Int,
            rotation: Int,
            length: Int,
            source: String?,
            reverse: Boolean,
            result: Array<Any?>,
        ) {
            val chars: CharArray?
            if (source != null) {
                // With the initial stateCursorB of 1, step is 40, so stateCursorA becomes 40 and
                // the branch does not throw. An odd step throws NullPointerException.
                val step = stateCursorB + 39
                stateCursorA = step % 128
                if (step % 2 != 0) {
                    source.toCharArray()
                    throw NullPointerException()
                }
                chars = source.toCharArray()
            } else {
                chars = null
            }
            // The loop body never increments state.index itself. It relies on the second
            // reflective call, which receives state, to move forward.
            val state = DecodeState3()
            var output = CharArray(length)
            state.index = 0
            stateCursorB = (stateCursorA + 123) % 128

            // Each character is shifted, transformed reflectively, and the state advanced reflectively
            while (state.index < length) {
                val position = state.index
                state.value = chars!![position]
                output[position] = (offset + state.value.code).toChar()
                val shifted = output[position]
                val key = cacheKey
                val cache = ReflectionCache.cache
                // The Method is looked up once under key 344247987 and reused from ReflectionCache
                // afterwards. Invoking it with a null receiver requires it to be static, take two
                // ints, and return a Char.
                val mixed = try {
                    var method = cache[344247987]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val classId = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1033
                        val classLength = 20 - (ViewConfiguration.getTouchSlop() shr 8)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val loadedClass = ReflectionCache.loadClass(
                            classId,
                            classLength,
                            (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                        ) as Class<*>
                        val firstByte: Byte = 0
                        val secondByte = (firstByte + 1).toByte()
                        val names = arrayOfNulls<Any?>(1)
                        unpackString(firstByte, secondByte.toInt(), (secondByte - 1).toByte().toInt(), names)
                        method = loadedClass.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        cache[344247987] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the target's exceptions, so the cause is rethrown to expose
                    // the underlying error. Errors without a cause are rethrown unchanged.
                    throw e.cause ?: e
                }
                output[position] = mixed
                try {
                    // A second Method, cached under 814102683, takes two Object parameters and
                    // receives the same state object in both positions.
                    var method = cache[814102683]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val loadedClass = ReflectionCache.loadClass(
                            1151 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            Drawable.resolveOpacity(0, 0) + 19,
                            (53200 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                        ) as Class<*>
                        val firstByte: Byte = 0
                        val secondByte = firstByte
                        val names = arrayOfNulls<Any?>(1)
                        // Unlike the first lookup, both bytes here are zero, so unpackString is
                        // asked for a different name.
                        unpackString(firstByte, secondByte.toInt(), secondByte.toInt(), names)
                        method = loadedClass.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        cache[814102683] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotate the decoded characters left by the requested amount
            if (rotation > 0) {
                // This is a left rotation. For example, length 5, shift 2 and "abcde" become
                // "cdeab": the first copy moves positions 0–1 to the end, and the second moves 2–4
                // to the front. shift must not exceed length.
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, output, 0, length - state.shift)
            }

            if (reverse) {
                // Continuing the example, "cdeab" becomes "baedc". The index again advances only
                // through the reflective call, which shares cache key 814102683 with the main
                // loop, so a Method found there is reused.
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    try {
                        val cache = ReflectionCache.cache
                        var method = cache[814102683]
                        if (method == null) {
                            val classId = TextUtils.getTrimmedLength("") + 1151
                            val classLength = 18 - MotionEvent.axisFromString("")
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val loadedClass = ReflectionCache.loadClass(
                                classId,
                                classLength,
                                (53200 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
                            ) as Class<*>
                            val firstByte: Byte = 0
                            val secondByte = firstByte
                            val names = arrayOfNulls<Any?>(1)
                            unpackString(firstByte, secondByte.toInt(), secondByte.toInt(), names)
                            method = loadedClass.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache[814102683] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            // The caller reads this from result[0] and casts it to String.
            result[0] = String(output)
        }

        private fun unpackString(start: Byte, base: Int, half: Int, result: Array<Any?>) {
            // Produces half * 2 + 1 bytes. The first byte is 69 - base, with position added once
            // when encodedBytes is null. Each following byte adds the next encodedBytes entry,
            // starting after index 3 - start * 3, to the running value.
            val lastIndex = half * 2
            var value = 69 - base
            val source = encodedBytes
            var position = 3 - start * 3
            val bytes = ByteArray(lastIndex + 1)
            var index: Int
            if (source == null) {
                index = 0
                value = position + value
            } else {
                index = 0
            }
            // Running sum over the encoded bytes, one byte per output character
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    // Each byte is masked to 0–255 before becoming a Char, so negative bytes map
                    // to the upper half of that range instead of to negative codes.
                    result[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                value = source!![position] + value
            }
        }
    }
}
