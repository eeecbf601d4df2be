// SuspendLambda and its members are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selbevia.origo.api.sds

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.common.codec.IndexHolder
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import reflection.ReflectionCache

/**
 * Runs a suspending write that passes a slot number and a key to the SDS data repository. The
 * nested DataStoreWriter works as a coroutine lambda: invoke makes a fresh copy through create,
 * then starts it with invokeSuspend, which uses a state label to resume after the repository call.
 * Companion counters are updated on almost every step and are shared by all instances. Helper
 * routines build strings at runtime from companion tables and fetch reflective Method objects,
 * which are cached in ReflectionCache.methods under fixed integer keys.
 */
class OrigoSecuredDataStorage {

    /**
     * Coroutine body that passes [slot] and [key] to the SDS data repository.
     */
    private class DataStoreWriter(
        private val slot: Int,
        private val key: String,
        completion: Continuation<Any?>?,
    ) : SuspendLambda(2, completion),
        Function2<CoroutineScope, Continuation<Unit>, Any?> {

        /**
         * Resume label for the state machine. 0 means not yet started and 1 means the repository
         * call has been made. Any other value sends invokeSuspend to the error branch.
         */
        private var invokeSuspend: Int = 0

        /**
         * Entry point used by the coroutine machinery. With the initial NotificationCompat of 1, p
         * becomes (1+59)%128 = 60, so second_next is 0 and the result of runCreated is returned
         * unchanged.
         */
        override fun invoke(
            p1: CoroutineScope,
            p2: Continuation<Unit>,
        ): Any? {
            p = (NotificationCompat + 59) % 128
            val second_next = p % 2
            // Delegates to runCreated, so every invoke runs on a new instance with its own label
            // instead of reusing this one.
            val R2 = runCreated(p1, p2)
            if (second_next != 0) {
                val i2 = 3 / 0
            }
            NotificationCompat = (p + 19) % 128

            return R2
        }

        /**
         * Makes a copy of this writer and starts it with a Unit result, returning either
         * COROUTINE_SUSPENDED or Unit. With NotificationCompat at 1, p becomes 8 and invoke is 0,
         * so the second call path is the one taken.
         */
        private fun runCreated(
            p0: CoroutineScope,
            p1: Continuation<Unit>
        ): Any? {
            p = (NotificationCompat + 7) % 128
            val invoke = p % 2
            val created = create(p0, p1) as DataStoreWriter
            val kotlinUnit = Unit
            if (invoke != 0) {
                created.invokeSuspend(Result.success(kotlinUnit))
                throw NullPointerException()
            }
            val take = created.invokeSuspend(Result.success(kotlinUnit))
            p = (NotificationCompat + 103) % 128
            return take
        }

        /**
         * Builds a new writer with the same slot and key and the given completion, and ignores
         * value. Because the copy starts with label 0, each run begins at the repository call.
         */
        override fun create(
            value: Any?,
            completion: Continuation<*>
        ): Continuation<Unit> {
            @Suppress("UNCHECKED_CAST")
            val d1 = DataStoreWriter(slot, key, completion as Continuation<Any?>)
            NotificationCompat = (p + 53) % 128
            @Suppress("UNCHECKED_CAST")
            return d1 as Continuation<Unit>
        }

        /**
         * Moves through the states by label. Label 0 calls the repository, label 1 finishes after
         * a resume, and any other label raises an error whose text is built by decodeString.
         */
        public override fun invokeSuspend(result: Result<Any?>): Any? {
            val coroutineSuspended = COROUTINE_SUSPENDED
            when (invokeSuspend) {
                0 -> {
                    // Rethrows a failure handed in at start, so nothing is stored after an error.
                    result.getOrThrow()
                    val repository = origoSdsDataRepository

                    val access = slot
                    val str: String = key
                    // The label is set before the call. That way, when the repository later
                    // resumes this continuation, execution lands in branch 1 and the call is not
                    // repeated.
                    this.invokeSuspend = 1
                    // Calls the suspending repository method with this lambda as its continuation
                    @Suppress("UNCHECKED_CAST")
                    val store = repository::isCompatVectorFromResourcesEnabled
                            as (Int, String, Continuation<Any?>) -> Any?
                    if (store(access, str, this) === coroutineSuspended) {
                        p = (NotificationCompat + 3) % 128
                        if (p % 2 != 0) {
                            throw NullPointerException()
                        }
                        // Tells the caller the coroutine has suspended. The result arrives later
                        // through invokeSuspend with label 1.
                        return coroutineSuspended
                    }
                }
                // The repository's return value is discarded, and only a failure is propagated, by
                // getOrThrow.
                1 -> result.getOrThrow()
                else -> {
                    val seed = (Process.myPid() shr 22).toChar()
                    val green = Color.green(0)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    // The length is 48 minus the sign of the scroll friction. A positive friction
                    // gives 47 characters.
                    val length = 48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val out = arrayOfNulls<Any>(1)
                    decodeString(seed, green, length, out)
                    throw IllegalStateException((out[0] as String).intern())
                }
            }
            return Unit
        }

        /**
         * Mutable state held once for the class. All writer instances read and change these
         * counters and tables.
         */
        companion object {
            private var keyBytes: ByteArray? = null
            private var keyBase: Int = 0
            private var decodeCounter: Int = 0
            private var HandlerThread: Int = 0
            private var p: Int = 0
            private var NotificationCompat: Int = 0
            private lateinit var encodedChars: CharArray
            private var ByteStreamContentType: Long = 0L

            /**
             * Runs before any companion method, so keyBytes and encodedChars are set before
             * decodeString or decodeName read them.
             */
            init {
                initKeyBytes()
                decodeCounter = 0
                HandlerThread = 1
                p = 0
                NotificationCompat = 1
                encodedChars = charArrayOf()
                ByteStreamContentType = 4731932647290614605L
            }

            fun initKeyBytes() {
                keyBytes = byteArrayOf()
                keyBase = 108
            }

            /**
             * Decodes p2 characters starting around offset p1 of encodedChars and puts the
             * resulting String in p3[0]. The first loop turns each char into a long with
             * charValueOf, then mixes it with its position, ByteStreamContentType and the seed p0.
             * The second loop narrows each long to a char. Both loops depend on advance to move
             * holder.index forward.
             */
            private fun decodeString(p0: Char, p1: Int, p2: Int, p3: Array<Any?>) {
                val holder = IndexHolder()
                val values = LongArray(p2)
                holder.index = 0
                decodeCounter = (HandlerThread + 107) % 128
                while (holder.index < p2) {
                    val index = holder.index
                    // The branch follows the parity of HandlerThread+39. With HandlerThread at 1
                    // this is 40, which is even, so the else branch reads encodedChars[p1 +
                    // index].
                    val next = HandlerThread + 39
                    decodeCounter = next % 128
                    if (next % 2 != 0) {
                        val charValue = charValueOf(encodedChars[p1 ushr index]) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            ReflectionCache.loadClass(
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 933,
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 19,
                                (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                            )
                        }
                        // The lambda only loads the class on a cache miss in mixValue. After that,
                        // the cached Method is reused.
                        values[index] = mixValue(charValue, holder.index.toLong(), ByteStreamContentType, p0) {
                            ReflectionCache.loadClass(
                                511 - Process.getGidForName(""),
                                ImageFormat.getBitsPerPixel(0) + 28,
                                (ExpandableListView.getPackedPositionChild(0L) + 27478).toChar()
                            )
                        }
                        advance(holder) {
                            ReflectionCache.loadClass(
                                Color.alpha(0) + 1399,
                                (ViewConfiguration.getTouchSlop() shr 8) + 38,
                                TextUtils.getOffsetBefore("", 0).toChar()
                            )
                        }
                    } else {
                        val charValue = charValueOf(encodedChars[p1 + index]) {
                            ReflectionCache.loadClass(
                                TextUtils.getOffsetAfter("", 0) + 934,
                                TextUtils.getOffsetBefore("", 0) + 20,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            )
                        }
                        values[index] = mixValue(charValue, holder.index.toLong(), ByteStreamContentType, p0) {
                            ReflectionCache.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 512,
                                27 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 27477).toChar()
                            )
                        }
                        advance(holder) {
                            ReflectionCache.loadClass(
                                ImageFormat.getBitsPerPixel(0) + 1400,
                                AndroidCharacter.getMirror('0').code - 10,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            )
                        }
                    }
                }
                // Second pass. Each long keeps only its low 16 bits as a char, through
                // toInt().toChar().
                val chars = CharArray(p2)
                holder.index = 0
                while (holder.index < p2) {
                    val index = holder.index
                    chars[index] = values[index].toInt().toChar()
                    advance(holder) {
                        ReflectionCache.loadClass(
                            1398 - ImageFormat.getBitsPerPixel(0),
                            View.MeasureSpec.getMode(0) + 38,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        )
                    }
                    decodeCounter = (HandlerThread + 13) % 128
                }
                p3[0] = String(chars)
            }

            /**
             * Calls a static method that takes an int, caching the Method under key -62838695. On
             * a miss, the class comes from loadType and the method name from decodeName(0, 0, 1).
             * If the call fails, the wrapped cause is thrown when present, so callers see the
             * target's own exception rather than the reflection wrapper.
             */
            private fun charValueOf(ch: Char, loadType: () -> Any?): Long {
                try {
                    val args = arrayOf<Any?>(ch.code)
                    val methods: MutableMap<Int, Any?> = ReflectionCache.methods
                    var method = methods[-62838695]
                    if (method == null) {
                        val type = loadType() as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        methods[-62838695] = method
                    }
                    return (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Works like charValueOf for a static method with the signature (long, long, long,
             * int), cached under key -642676857. The arguments are passed in the order charValue,
             * position, mask, seed code.
             */
            private fun mixValue(charValue: Long, position: Long, mask: Long, seed: Char, loadType: () -> Any?): Long {
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = seed.code
                    args[2] = mask
                    args[1] = position
                    args[0] = charValue
                    val methods: MutableMap<Int, Any?> = ReflectionCache.methods
                    var method = methods[-642676857]
                    if (method == null) {
                        val type = loadType() as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        val longType = Long::class.javaPrimitiveType
                        method = type.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                        methods[-642676857] = method
                    }
                    return (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Calls a cached static method with holder as both arguments. The loops in
             * decodeString depend on this call to change holder.index.
             */
            private fun advance(holder: IndexHolder, loadType: () -> Any?) {
                try {
                    val args = arrayOf<Any?>(holder, holder)
                    val methods: MutableMap<Int, Any?> = ReflectionCache.methods
                    var method = methods[321653122]
                    if (method == null) {
                        method = (loadType() as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[321653122] = method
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

            /**
             * Builds a string of p1*3+1 chars. The first byte is 106 - p2*5, and each later byte
             * adds keyBytes[position] to the running value, with position starting at p0*2+4. With
             * p1 = 0, as in both callers, the size is 1, so the loop returns after the first byte
             * without reading keyBytes.
             */
            private fun decodeName(p0: Int, p1: Short, p2: Short, p3: Array<Any?>) {
                val bytes = keyBytes
                var value = 106 - p2 * 5
                var position = p0 * 2 + 4
                val size = p1 * 3 + 1
                val out = ByteArray(size)
                var written = 0
                // When there is no key table, the start value is raised by size and reading begins
                // one slot later.
                if (bytes == null) {
                    value = size + value
                    position++
                }
                while (true) {
                    val nextWritten = written + 1
                    out[written] = value.toByte()
                    if (nextWritten == size) {
                        // Each byte becomes a char with a zero high byte
                        p3[0] = String(CharArray(size) { (out[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    value += bytes!![position]
                    position++
                    written = nextWritten
                }
            }
        }
    }
}
