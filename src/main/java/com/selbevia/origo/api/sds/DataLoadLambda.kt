/*
 * Runs one coroutine step that asks a data repository for the encrypted credential ids linked to a
 * single credential id, and hands back either the list or the coroutine suspension marker.
 * `invoke` casts its two arguments to a scope and a continuation, then `createAndRun` builds a
 * fresh instance through `create` and starts it with a successful Unit result. `invokeSuspend` is
 * a two-state machine driven by `label`: state 0 issues the repository call and state 1 returns
 * the value it resumed with. The companion holds counters that every instance updates in steps
 * modulo 128. It also holds a char table and key bytes that `decryptCharArray` and `getKey` turn
 * into strings and reflected method names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DIVISION_BY_ZERO", "UNUSED_VARIABLE")

package com.selbevia.origo.api.sds

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.codec.runtime.IndexHolder
import com.selbevia.origo.api.sds.internal.DataRepository
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import reflection.ClassResolver

/**
 * Arity 2 is passed to SuspendLambda because the lambda is called as a Function2 taking a scope
 * and a continuation; the credential id is fixed per instance and copied into every instance built
 * by create.
 */
internal class DataLoadLambda(
    private val credentialId: String,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Zero before the first run and one once the repository call has been issued; any other value
     * sends invokeSuspend down its error branch.
     */
    private var label: Int = 0

    /**
     * Starts a new instance rather than this one, so each invoke begins with label 0; the initial
     * Result is Unit, which invokeSuspend only checks for failure.
     */
    private fun createAndRun(scope: CoroutineScope, continuation: Continuation<List<String>>): Any? {
        // Every counter update adds a constant and reduces modulo 128, so the stored values stay
        // in 0..127; with the initial callStep of 1 this stores 12.
        callState = (callStep + 11) % 128
        val result = (create(scope, continuation) as DataLoadLambda).invokeSuspend(Result.success(Unit))
        callStep = (callState + 37) % 128
        return result
    }

    /**
     * The incoming value is ignored; the new lambda takes completion as its continuation, so the
     * caller is resumed when the repository call finishes.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = DataLoadLambda(credentialId, completion)
        callState = (callStep + 71) % 128
        return lambda as Continuation<Unit>
    }

    /**
     * Casting throws ClassCastException if p1 is not a CoroutineScope or p2 is not a Continuation.
     * With the initial callStep of 1, step is 118 and odd is 0, so the call takes the plain return
     * path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = callStep + 117
        callState = step % 128
        val odd = step % 2
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<List<String>>
        if (odd != 0) {
            createAndRun(scope, continuation)
            throw NullPointerException()
        }
        return createAndRun(scope, continuation)
    }

    /**
     * Returns the loaded list, or COROUTINE_SUSPENDED while the repository call is still pending.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        callState = (callStep + 59) % 128
        val suspended = COROUTINE_SUSPENDED
        var value: Any?
        val currentLabel = label
        // A nonzero label means this is a resumption after the repository call suspended.
        if (currentLabel != 0) {
            // Only labels 0 and 1 are valid; any other value is treated as a broken state and ends
            // in an exception instead of a return value.
            if (currentLabel != 1) {
                val params = intArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptCharArray("", params, false, out)
                val message = (out[0] as String).intern()
                throw IllegalStateException(message)
            }
            // On resumption the repository's outcome arrives here; getOrThrow rethrows a failure,
            // otherwise the value is the loaded id list.
            value = result.getOrThrow()
        } else {
            // On the first run the result is the Unit passed by createAndRun, so this only
            // surfaces an already-failed start.
            result.getOrThrow()
            val repository: DataRepository = OrigoSecuredDataStorage.origoSdsDataRepository
            val id = credentialId
            // The label must be set before the call, so that when the repository resumes this
            // continuation invokeSuspend enters the label-1 branch instead of calling again.
            label = 1
            // suspend call made with this lambda as the continuation
            val load = repository::loadEncryptedCredentialIds as (String, Continuation<*>) -> Any?
            value = load(id, this)
            // A suspended call returns the marker up the chain; the value arrives later through
            // invokeSuspend with label 1.
            if (value === suspended) {
                val step = callStep + 117
                callState = step % 128
                if (step % 2 != 0) {
                    val trap = 72 / 0
                }
                return suspended
            }
        }
        // Reached when the repository returns without suspending, or after resumption with its
        // result.
        return value
    }

    companion object {
        /**
         * Byte table that getKey reads to build reflected method names; initKeyBytes sets it.
         */
        private var fn: ByteArray? = null
        private var keySeed: Int = 0
        private var decodeState: Int = 0
        private var decodeStep: Int = 0
        /**
         * callState and callStep are shared by all instances, so concurrent lambdas update the
         * same counters.
         */
        private var callState: Int = 0
        private var callStep: Int = 0
        /**
         * Char table that decryptCharArray maps char by char and then slices.
         */
        private var encodedChars: CharArray? = null

        /**
         * Runs once when the companion is first used, so the key bytes, counters and char table
         * are set before any decode or invoke.
         */
        init {
            initKeyBytes()
            decodeState = 0
            decodeStep = 1
            callState = 0
            callStep = 1
            encodedChars = charArrayOf()
        }

        @JvmStatic
        internal fun initKeyBytes() {
            fn = byteArrayOf()
            keySeed = 44
        }

        // Builds a short name from the key bytes, starting at the given offset.
        @JvmStatic
        private fun getKey(base: Int, length: Byte, offset: Byte, out: Array<Any?>) {
            // The output holds length*4+1 bytes; with length 0 the loop writes one byte and
            // returns before reading the source table.
            val last = length * 4
            val source = fn
            // The index is incremented before each read, so the first byte read from source is at
            // 4 - offset*2.
            var index = 3 - offset * 2
            var value = base * 2 + 112
            val bytes = ByteArray(last + 1)
            var position = -1
            if (source == null) {
                value = index + last
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 turns each byte into exactly one char in the range 0 to 255.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += source!![index]
            }
        }

        // Decodes a string from the encoded char table; params are start, length, shift and rotation.
        @JvmStatic
        private fun decryptCharArray(
            source: String?,
            params: IntArray,
            reverse: Boolean,
            out: Array<Any?>
        ) {
            // When a source string is given, each of its bytes acts as a per-position flag: a byte
            // equal to 1 selects one reflected two-argument mapping, and any other byte selects
            // the other.
            var bytes: ByteArray? = null
            if (source != null) {
                val step = decodeStep + 77
                decodeState = step % 128
                if (step % 2 != 0) {
                    bytes = source.toByteArray(Charsets.ISO_8859_1)
                    val trap = 45 / 0
                } else {
                    bytes = source.toByteArray(Charsets.ISO_8859_1)
                }
            }
            // The same holder is passed twice to a reflected call after each position; the
            // per-position loop depends on that call moving cursor.index, because nothing else in
            // that loop changes it.
            val cursor = IndexHolder()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            // Each table char is passed to a static one-int method found by reflection; the Method
            // is looked up once and cached in ClassResolver.methodCache under a fixed key.
            if (table != null) {
                val step = decodeStep + 47
                decodeState = step % 128
                val decoded: CharArray
                var index: Int
                val size: Int
                if (step % 2 != 0) {
                    size = table.size
                    decoded = CharArray(size)
                    index = 1
                } else {
                    size = table.size
                    decoded = CharArray(size)
                    index = 0
                }
                while (index < size) {
                    val loopStep = decodeState + 75
                    decodeStep = loopStep % 128
                    if (loopStep % 2 == 0) {
                        val ch = table[index]
                        val mapped: Char
                        try {
                            val args = arrayOf<Any?>(ch.code)
                            val cache = ClassResolver.methodCache
                            var method = cache[1174079978]
                            if (method == null) {
                                val elapsed = SystemClock.elapsedRealtimeNanos()
                                val type = ClassResolver.resolveClass(
                                    (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 485,
                                    74 - AndroidCharacter.getMirror('0').code,
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                                ) as Class<*>
                                val nameBase: Byte = 0
                                val nameLength: Byte = nameBase
                                val name = arrayOfNulls<Any>(1)
                                getKey(nameBase.toInt(), nameLength, nameLength, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1174079978] = method
                            }
                            mapped = (method as Method).invoke(null, *args) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        decoded[index] = mapped
                        index %= 0
                    } else {
                        val ch = table[index]
                        val mapped: Char
                        try {
                            val args = arrayOf<Any?>(ch.code)
                            val cache = ClassResolver.methodCache
                            var method = cache[1174079978]
                            if (method == null) {
                                val type = ClassResolver.resolveClass(
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 486,
                                    25 - ImageFormat.getBitsPerPixel(0),
                                    TextUtils.getCapsMode("", 0, 0).toChar()
                                ) as Class<*>
                                val nameBase: Byte = 0
                                val nameLength: Byte = nameBase
                                val name = arrayOfNulls<Any>(1)
                                getKey(nameBase.toInt(), nameLength, nameLength, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[1174079978] = method
                            }
                            mapped = (method as Method).invoke(null, *args) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        decoded[index] = mapped
                        index++
                    }
                }
                // Only the local copy is replaced; encodedChars keeps its unmapped chars for the
                // next call.
                table = decoded
            }
            var chars = CharArray(length)
            // Copies length chars starting at start; arraycopy throws IndexOutOfBoundsException if
            // start + length exceeds the table size.
            System.arraycopy(table, start, chars, 0, length)
            if (bytes != null) {
                val result = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.index
                    if (position < length) {
                        if (bytes[position] == 1.toByte()) {
                            val current = chars[position]
                            val mapped: Char
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                val cache = ClassResolver.methodCache
                                var method = cache[851872244]
                                if (method == null) {
                                    val first = 1315 - Color.argb(0, 0, 0, 0)
                                    val second = View.getDefaultSize(0, 0) + 17
                                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val type = ClassResolver.resolveClass(
                                        first,
                                        second,
                                        (1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar()
                                    ) as Class<*>
                                    val types = arrayOfNulls<Class<*>>(2)
                                    types[0] = Int::class.javaPrimitiveType
                                    types[1] = types[0]
                                    method = type.getMethod("", *types)
                                    cache[851872244] = method
                                }
                                mapped = (method as Method).invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            result[position] = mapped
                        } else {
                            val current = chars[position]
                            val mapped: Char
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                val cache = ClassResolver.methodCache
                                var method = cache[-2043595506]
                                if (method == null) {
                                    val type = ClassResolver.resolveClass(
                                        MotionEvent.axisFromString("") + 995,
                                        TextUtils.indexOf("", "") + 19,
                                        (KeyEvent.normalizeMetaState(0) + 38988).toChar()
                                    ) as Class<*>
                                    val nameBase: Byte = 1
                                    val nameLength = (nameBase - 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    getKey(nameBase.toInt(), nameLength, nameLength, name)
                                    val methodName = name[0] as String
                                    val types = arrayOfNulls<Class<*>>(2)
                                    types[0] = Int::class.javaPrimitiveType
                                    types[1] = types[0]
                                    method = type.getMethod(methodName, *types)
                                    cache[-2043595506] = method
                                }
                                mapped = (method as Method).invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            result[position] = mapped
                        }
                        // The mapped char becomes the second argument for the next position, which
                        // makes the results depend on their order.
                        previous = result[cursor.index]
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = ClassResolver.methodCache
                            var method = cache[-1841720785]
                            if (method == null) {
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ClassResolver.resolveClass(
                                    345 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                                    TextUtils.getOffsetBefore("", 0) + 27,
                                    (KeyEvent.normalizeMetaState(0) + 18173).toChar()
                                ) as Class<*>
                                val nameBase: Byte = 2
                                val nameLength = (nameBase - 2).toByte()
                                val name = arrayOfNulls<Any>(1)
                                getKey(nameBase.toInt(), nameLength, nameLength, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-1841720785] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        continue
                    }
                    // The chained results replace the sliced chars before rotation, reversal and
                    // shifting are applied.
                    decodeStep = (decodeState + 99) % 128
                    chars = result
                    break
                }
            }
            var counter: Int
            // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
            // "cdeab", because copy[0..1] moves to positions 3..4 and copy[2..4] moves to
            // positions 0..2.
            if (rotation > 0) {
                decodeStep = (decodeState + 41) % 128
                val copy = CharArray(length)
                counter = 0
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            } else {
                counter = 0
            }
            // Position i takes chars[length - 1 - i]; the holder is only written and read back
            // here, so counter alone drives the loop.
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    cursor.index = counter
                    counter = cursor.index
                    if (counter >= length) {
                        break
                    }
                    reversed[counter] = chars[length - counter - 1]
                    counter++
                }
                chars = reversed
            }
            // Subtracts the shift from every char code, so "d" with a shift of 3 becomes "a"; this
            // step runs after rotation and reversal.
            if (shift > 0) {
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    chars[position] = chars[position] - params[2]
                    position++
                }
            }
            // The decoded text is returned through out[0], following the same out-array convention
            // as getKey.
            out[0] = String(chars)
        }
    }
}
