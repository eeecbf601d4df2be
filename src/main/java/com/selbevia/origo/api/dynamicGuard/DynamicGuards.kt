/*
 * Runs root, hook, emulator and debugger checks by calling static methods resolved through
 * ReflectionCache, caching each Constructor or Method under a fixed integer key so the reflective
 * lookup runs once per key. The @JvmStatic entry points rewrite the mod-128 pair stateSeed and
 * stateCounter around a call to the matching check, the checks themselves rewrite dispatchIndex
 * and dispatchSeed, and every read of the logger also rewrites the first pair. Hook, emulator and
 * debugger checks count a reflected answer of exactly 1 as clean and anything else as detected,
 * including the -1 used when certain linkage or class errors are caught, and log that value with a
 * message built by transformChars. Root checking returns nothing: a checker built around the
 * caller's RootDetectionCallback is handed to a reflected method, and evaluateRootCheck maps a
 * result code to the boolean the callback receives. All state lives in companion fields with no
 * locking.
 */
package com.selbevia.origo.api.dynamicGuard

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.decoding.state.DecodeState3
import com.selbevia.origo.logger.OrigoLogger
import reflection.ReflectionCache
import org.slf4j.Logger
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Declares two abstract guard methods for subclasses; every detection routine lives in the
 * companion object and needs no instance.
 */
abstract class DynamicGuards {

    abstract fun invokeHookDetectionGuard()

    abstract fun invokeDebuggerDetectionGuard()

    companion object {

        // Paired with stateCounter as a mod-128 counter that the public entry points and the
        // logger getter rewrite; the first init block replaces this initial 1.
        private var stateSeed = 1

        private var stateCounter = 0

        // Every read of the logger also advances the guard counters.
        private val logger: Logger =
            OrigoLogger.getLoggerFactory().getLogger(DynamicGuards::class.java.simpleName)
            get() {
                // Here next equals (seed + 77) % 128, because (a or b) * 2 - (a xor b) is a + b,
                // and the lines below add one more, so stateSeed ends at (seed + 78) % 128.
                // Example: seed 91 gives stateCounter 40 and stateSeed 41.
                val seed = stateSeed
                val next = (((seed or 0x4d) shl 1) - (seed xor 0x4d)) % 128
                stateCounter = next
                val low = next and 1
                // Whether next is even or odd, doubled plus negated equals next + 1: for even
                // next, doubled is 2 * (next + 1) and negated is -(next + 1); for odd next,
                // doubled is 2 * next and negated is -(next - 1). The sum on the next lines uses
                // (a and b) + (a or b), which is a + b.
                val doubled = ((next xor 1) or low) shl 1
                val negated = -((next or 1) and low.inv())
                val sum = (doubled and negated) + (negated or doubled)
                stateSeed = sum % 128
                if (sum % 2 == 0) {
                    12 / 0
                }
                return field
            }

        init {
            // Companion initializers run in textual order, so this runs after stateSeed = 1,
            // stateCounter = 0 and the logger field are set. (0 and 0x5b) + (0 or 0x5b) is 91, so
            // stateSeed starts at 91.
            stateSeed = ((stateCounter and 0x5b) + (stateCounter or 0x5b)) % 128
        }

        @JvmStatic
        fun isAppRunningOnRootedDevice(context: Context, rootDetectionCallback: RootDetectionCallback) {
            // The expression -2 - (x + 74).inv() simplifies to x + 73, so stateSeed becomes
            // (stateCounter + 73) % 128 before the check runs.
            stateSeed = (-2 - (stateCounter + 74).inv()) % 128
            // Returns nothing; the verdict reaches rootDetectionCallback. Errors other than
            // UnsatisfiedLinkError from the reflective steps propagate to the caller.
            checkRootDetection(context, rootDetectionCallback)
            // Reads stateSeed after the check, so any logger read inside the check that rewrote
            // stateSeed changes this result.
            stateCounter = (stateSeed + 115) % 128
        }

        @JvmStatic
        fun isApplicationHooked(context: Context): Boolean {
            val seed = stateSeed
            // both is seed and 0x57, and either reduces to seed or 0x57; their xor plus twice
            // their and gives seed + 87, so stateCounter becomes (seed + 87) % 128, e.g. seed 41
            // gives 0.
            val both = seed and 0x57
            val either = (seed xor 0x57) or both
            val next = (both xor either) + ((either and both) shl 1)
            stateCounter = next % 128
            val parity = next % 2
            // isHookDetected returns true for any reflected response other than 1.
            val hooked = isHookDetected(context)
            if (parity != 0) {
                60 / 0
            }
            val seedAfter = stateSeed
            // (x or 1) shl 1 minus (x xor 1) equals x + 1, so stateCounter becomes (stateSeed + 1)
            // % 128, using the seed as it stands after the check.
            stateCounter = ((((seedAfter xor 1) or (seedAfter and 1)) shl 1) -
                    ((seedAfter.inv() and 1) or (seedAfter and 1.inv()))) % 128
            return hooked
        }

        @JvmStatic
        fun isAppRunningOnEmulator(context: Context): Boolean {
            val seed = stateSeed
            // Simplifies to seed + 0x79: (seed or 0x79) * 2 minus (seed xor 0x79), written with an
            // inv and negate pair. So stateCounter is (seed + 121) % 128, e.g. seed 10 gives 3.
            stateCounter = ((((seed xor 0x79) or (seed and 0x79)) shl 1) -
                    (-((seed.inv() and 0x79) or (seed and 0x79.inv()))).inv() - 1) % 128
            val emulator = isEmulatorDetected(context)
            val counter = stateCounter
            // rest is counter xor 0x63 and doubled is twice (counter and 0x63), so the final
            // expression is counter + 99 and stateSeed becomes (counter + 99) % 128.
            val both = counter and 0x63
            val rest = (counter or 0x63) and both.inv()
            val doubled = both shl 1
            stateSeed = (((rest or doubled) shl 1) - (rest xor doubled)) % 128
            return emulator
        }

        @JvmStatic
        fun isAppRunningOnDebuggerDevice(): Boolean {
            val seed = stateSeed
            // Same reduction as in the emulator entry point: stateCounter becomes (stateSeed + 91)
            // % 128.
            stateCounter = (((seed or 0x5b) shl 1) - (-(seed xor 0x5b)).inv() - 1) % 128
            val debugger = isDebuggerDetected()
            val seedAfter = stateSeed
            // doubled is 2 * (seed or 0x73) and negated is -(seed xor 0x73). Adding them as xor
            // plus shifted and gives seed + 115, so stateCounter becomes (seed + 115) % 128, read
            // after isDebuggerDetected has run.
            val both = seedAfter and 0x73
            val doubled = ((seedAfter xor 0x73) or both) shl 1
            val negated = -((seedAfter or 0x73) and both.inv())
            stateCounter = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
            return debugger
        }

        // Supplies the per-byte deltas read by decodeMethodName; assigned by initMethodNameBytes
        // from the second init block.
        private var methodNameBytes: ByteArray? = null

        private var methodNameKey = 0

        private var helperNameBytes: ByteArray? = null

        private var helperNameKey = 0

        // cursorTen and cursorEleven feed each other in transformChars, each step adding a
        // constant mod 128.
        private var cursorTen: Int = 0

        private var cursorEleven: Int = 0

        // dispatchIndex and dispatchSeed form a second counter pair that the private check methods
        // rewrite, separate from stateSeed and stateCounter.
        private var dispatchIndex = 0

        private var dispatchSeed = 0

        // transformChars passes this unchanged as the second int argument to its per-character
        // helper.
        private var keyConstant = 0

        init {
            // Runs after the first init block and after the field initializers above have reset
            // these fields to null and zero, so the values set here are the ones the decoders see.
            initHelperNameBytes()
            cursorTen = 0; cursorEleven = 1
            initMethodNameBytes()
            dispatchIndex = 0; dispatchSeed = 1
            keyConstant = 233892334
        }

        // Resolves the reflected checker once and invokes it with 1. Returns false only when the
        // answer is exactly 1; any other answer, including the -1 fallback, returns true and is
        // logged.
        fun isDebuggerDetected(): Boolean {
            dispatchIndex = (dispatchSeed + 51) % 128
            var detected = true
            val isDebuggerDetected: Int = try {
                val cache = ReflectionCache.cache
                // Looks the Method up under a fixed integer key; on a miss it resolves the class
                // and method and stores them, so later calls skip the reflective lookup.
                var method = cache[-1975032127]
                if (method == null) {
                    val checkerClass = ReflectionCache.loadClass(
                        66 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        TextUtils.lastIndexOf("", '0') + 19,
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 43559).toChar()
                    ) as Class<*>
                    // decodeMethodName(0, 0, 0) has length 0, so it returns a one-character name
                    // without reading methodNameBytes; the reflected method takes a single int.
                    method = checkerClass.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                    cache[-1975032127] = method
                }
                (method as Method).invoke(null, 1) as Int
            } catch (e: Throwable) {
                try {
                    // Rethrows the cause so that an error wrapped by Method.invoke in
                    // InvocationTargetException is matched by its real type. Only the three listed
                    // errors turn into -1; anything else escapes the method.
                    throw e.cause ?: e
                } catch (err: UnsatisfiedLinkError) {
                    // Reading logger here advances stateSeed and stateCounter through its getter.
                    logger.debug(err.toString())
                } catch (err: NoClassDefFoundError) {
                    logger.debug(err.toString())
                } catch (err: ExceptionInInitializerError) {
                    logger.debug(err.toString())
                }
                -1
            }
            // A value of 1 means no debugger; every other value, including -1 from a failed call,
            // counts as detected.
            if (isDebuggerDetected != 1) {
                logger.debug(
                    transformChars(
                        270 - View.resolveSizeAndState(0, 0, 0),
                        4 - TextUtils.indexOf("", ""),
                        26 - (ViewConfiguration.getTouchSlop() shr 8),
                        "",
                        true
                    ).intern() + isDebuggerDetected
                )
            } else {
                detected = false
            }
            // On every path that returns, dispatchSeed becomes (dispatchIndex + 53) % 128,
            // following the +51 step taken on entry.
            dispatchSeed = (dispatchIndex + 53) % 128
            return detected
        }

        @JvmStatic
        fun checkRootDetection(context: Context, rootDetectionCallback: RootDetectionCallback) {
            // Runs in two reflective steps: it constructs a checker around the callback, then
            // passes that checker, the context and 9999 to a static method. This try catches only
            // UnsatisfiedLinkError, so any other unwrapped cause reaches the caller.
            try {
                val cache = ReflectionCache.cache
                val rootChecker = try {
                    // Caches the Constructor, not the instance, so every call builds a fresh
                    // checker bound to the given callback.
                    var constructor = cache[890474448]
                    if (constructor == null) {
                        constructor = (ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("") + 1399,
                            38 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            ExpandableListView.getPackedPositionGroup(0L).toChar()
                        ) as Class<*>).getDeclaredConstructor(RootDetectionCallback::class.java)
                        cache[890474448] = constructor
                    }
                    (constructor as Constructor<*>).newInstance(rootDetectionCallback)
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException from newInstance so that the outer
                    // UnsatisfiedLinkError handler sees the underlying error.
                    throw e.cause ?: e
                }
                try {
                    var method = cache[275956044]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val checkerClass = ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 139,
                            19 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>
                        // The target signature is (Context, int, a class resolved by the nested
                        // loadClass), and that nested class is resolved only on a cache miss.
                        method = checkerClass.getMethod(
                            decodeMethodName(0, 0, 0),
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                            ReflectionCache.loadClass(
                                240 - Color.alpha(0),
                                26 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (Color.red(0) + 65365).toChar()
                            ) as Class<*>
                        )
                        cache[275956044] = method
                    }
                    (method as Method).invoke(null, context, 9999, rootChecker)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Reached only when both reflective steps succeed; dispatchIndex becomes
                // (dispatchSeed + 41) % 128.
                dispatchIndex = (dispatchSeed + 41) % 128
            } catch (err: UnsatisfiedLinkError) {
                // Logs the error's localized message appended to a message built by
                // transformChars; the error does not propagate.
                logger.debug(
                    transformChars(
                        285 - ExpandableListView.getPackedPositionGroup(0L),
                        Color.rgb(0, 0, 0) + 16777241,
                        TextUtils.getCapsMode("", 0, 0) + 79,
                        "",
                        false
                    ).intern() + err.localizedMessage
                )
            }
        }

        // Forwards a result code to evaluateRootCheck. dispatchSeed is set to (dispatchIndex + 61)
        // % 128 first, and evaluateRootCheck derives dispatchIndex from that new value.
        fun reportRootDetection(rootDetectionCallback: RootDetectionCallback, isRootDetected: Int, SUCCESS: Int) {
            dispatchSeed = (dispatchIndex + 61) % 128
            evaluateRootCheck(rootDetectionCallback, isRootDetected, SUCCESS)
            val next = dispatchSeed + 15
            dispatchIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Follows the shape of isDebuggerDetected, but the reflected method takes (Context, int,
        // int) and is called with context, 1, 1. Returns false only for an answer of exactly 1.
        fun isHookDetected(
            context: Context
        ): Boolean {
            dispatchIndex = (dispatchSeed + 123) % 128
            var detected = true
            val isInstrumented: Int = try {
                val cache = ReflectionCache.cache
                var method = cache[-1688877090]
                if (method == null) {
                    val checkerClass = ReflectionCache.loadClass(
                        ImageFormat.getBitsPerPixel(0) + 104,
                        19 - ExpandableListView.getPackedPositionType(0L),
                        TextUtils.indexOf("", "").toChar()
                    ) as Class<*>
                    method = checkerClass.getMethod(
                        decodeMethodName(0, 0, 1),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    cache[-1688877090] = method
                }
                val result = (method as Method).invoke(null, context, 1, 1) as Int
                // Updated only after a successful invoke, so a failed call leaves dispatchIndex at
                // (dispatchSeed + 123) % 128.
                dispatchIndex = (dispatchSeed + 41) % 128
                result
            } catch (e: Throwable) {
                try {
                    // Only UnsatisfiedLinkError and NoClassDefFoundError become -1 here. Unlike
                    // the debugger and emulator checks, this method lets
                    // ExceptionInInitializerError propagate.
                    throw e.cause ?: e
                } catch (err: UnsatisfiedLinkError) {
                    logger.debug(err.toString())
                } catch (error: NoClassDefFoundError) {
                    logger.debug(error.toString())
                }
                -1
            }

            if (isInstrumented != 1) {
                logger.debug(
                    transformChars(
                        Color.green(0) + 270,
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 14,
                        20 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        "",
                        true
                    ).intern() + isInstrumented
                )
            } else {
                detected = false
            }
            return detected
        }

        // Invokes a (Context, int) method with context and 1. Returns false only for a response of
        // exactly 1 and true otherwise.
        fun isEmulatorDetected(context: Context): Boolean {
            dispatchSeed = (dispatchIndex + 97) % 128
            var detected = true
            val emulatorCheckerResponse: Int = try {
                val cache = ReflectionCache.cache
                var method = cache[-1503034086]
                if (method == null) {
                    val checkerClass = ReflectionCache.loadClass(
                        84 - TextUtils.indexOf("", "", 0),
                        19 - (KeyEvent.getMaxKeyCode() shr 16),
                        (20580 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                    ) as Class<*>
                    method = checkerClass.getMethod(
                        decodeMethodName(0, 0, 1),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    )
                    cache[-1503034086] = method
                }
                (method as Method).invoke(null, context, 1) as Int
            } catch (e: Throwable) {
                try {
                    throw e.cause ?: e
                } catch (err: UnsatisfiedLinkError) {
                    logger.debug(err.toString())
                } catch (err: NoClassDefFoundError) {
                    logger.debug(err.toString())
                } catch (err: ExceptionInInitializerError) {
                    logger.debug(err.toString())
                }
                -1
            }

            // Any response other than 1, including -1 from a caught error, is logged with its
            // value and counted as an emulator.
            if (emulatorCheckerResponse != 1) {
                val minVolume = AudioTrack.getMinVolume()
                logger.debug(
                    transformChars(
                        270 - TextUtils.indexOf("", '0', 0, 0),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 18,
                        (ViewConfiguration.getTapTimeout() shr 16) + 31,
                        "",
                        false
                    ).intern() + emulatorCheckerResponse
                )

                // Only the detected path advances dispatchIndex, to (dispatchSeed + 83) % 128.
                dispatchIndex = (dispatchSeed + 83) % 128
            } else {
                detected = false
            }
            return detected
        }

        // Maps a root result code to a boolean and passes it to the callback. Any isRootDetected
        // not equal to SUCCESS reports true and an equal one reports false, e.g. 2 against 0 gives
        // true.
        private fun evaluateRootCheck(
            rootDetectionCallback: RootDetectionCallback,
            isRootDetected: Int,
            SUCCESS: Int
        ) {
            // dispatchIndex becomes (dispatchSeed + 15) % 128, and is reset to (dispatchSeed + 9)
            // % 128 when detection is true.
            val next = dispatchSeed + 15
            dispatchIndex = next % 128
            var detected = false
            if (next % 2 != 0) {
                2 / 0
                if (isRootDetected != SUCCESS) {
                    dispatchIndex = (dispatchSeed + 9) % 128
                    detected = true
                }
            } else {
                if (isRootDetected != SUCCESS) {
                    dispatchIndex = (dispatchSeed + 9) % 128
                    detected = true
                }
            }
            rootDetectionCallback.isRootDetected(detected)
        }

        // Decodes a reflected method name from the encoded method name bytes.
        private fun decodeMethodName(offset: Int, length: Int, shift: Int): String {
            // Bytes are built forward: the first is 100 - shift, and each later byte is the
            // previous value minus the next source byte, reading from index 4 - 2 * offset. Every
            // call here passes length 0, so the buffer has one slot and the loop returns right
            // after the first byte without reading source.
            val source = methodNameBytes
            var index = 4 - offset * 2
            var value = 100 - shift
            val size = length * 4
            val decoded = ByteArray(1 - size)
            val last = 0 - size
            var position: Int
            // A null source moves the start: value drops by index, and index moves one place
            // forward.
            if (source == null) {
                var next = index
                next++
                position = 0
                value = -index + value
                index = next
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to the
                    // char of the same unsigned value, e.g. byte -1 becomes char 255.
                    return java.lang.String(decoded, 0).toString()
                }
                position++
                val delta = source!![index]
                index++
                value = -delta + value
            }
        }

        // Decodes a reflected helper method name from the encoded helper name bytes.
        private fun decodeHelperName(offset: Int, start: Int, shift: Int): String {
            // Mirrors decodeMethodName but adds each source byte instead of subtracting it. The
            // first byte is 69 - start, and reading begins at index 2 * shift + 4. Both calls here
            // pass offset 0, so one byte is returned and source is not read.
            val source = helperNameBytes
            var index = shift * 2 + 4
            var value = 69 - start
            val size = offset * 3
            val decoded = ByteArray(1 - size)
            val last = 0 - size
            var position: Int
            // A null source adds last, which is zero when offset is 0, to value and advances
            // index.
            if (source == null) {
                position = 0
                value = last + value
                index++
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(decoded, 0).toString()
                }
                val delta = source!![index]
                position++
                value += delta
                index++
            }
        }

        // The second init block calls this, so methodNameBytes is assigned before decodeMethodName
        // first runs.
        private fun initMethodNameBytes() {
            methodNameBytes = byteArrayOf()
            methodNameKey = 253
        }

        private fun initHelperNameBytes() {
            helperNameBytes = byteArrayOf()
            helperNameKey = 106
        }

        // Decodes a log message: shifts each char, maps it through a reflected helper,
        // then optionally rotates and reverses the result.
        private fun transformChars(offset: Int, shift: Int, length: Int, encoded: String?, reverse: Boolean): String {
            // Advances the cursor pair: cursorTen becomes (cursorEleven + 35) % 128 here, and
            // cursorEleven becomes (cursorTen + 73) % 128 for each reversed character below.
            val next = cursorEleven + 35
            cursorTen = next % 128
            val chars: CharArray?
            if (next % 2 != 0) {
                40 / 0
                chars = encoded?.toCharArray()
            } else {
                chars = encoded?.toCharArray()
            }
            // decodeState is passed twice per character to the reflected helper. The loops below
            // never increment position themselves, so they end only if that helper advances
            // decodeState.position.
            val decodeState = DecodeState3()
            var decoded = CharArray(length)

            decodeState.position = 0

            // Reads length characters from encoded, so encoded must hold at least length chars.
            while (decodeState.position < length) {
                val position = decodeState.position

                decodeState.lastChar = chars!![position].code

                // Char arithmetic wraps at 65536, e.g. offset 270 with 'A' (65) gives char 335.
                // This value is passed to the helper as its first argument, and the helper's
                // result overwrites it.
                val shifted = (offset + decodeState.lastChar).toChar()
                decoded[position] = shifted

                val key = keyConstant
                val transformed = try {
                    var method = ReflectionCache.cache[344247987]
                    if (method == null) {
                        val classId = 1033 - ExpandableListView.getPackedPositionGroup(0L)
                        val nameLength = 20 - KeyEvent.getDeadChar(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val helperClass = ReflectionCache.loadClass(
                            classId,
                            nameLength,
                            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        method = helperClass.getMethod(
                            decodeHelperName(0, 1, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[344247987] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The helper result replaces the shifted char, so each output char is the helper
                // applied to (char code + offset, keyConstant).
                decoded[position] = transformed

                // Uses cache key 814102683, which the reverse pass reuses, so whichever resolves
                // it first supplies the Method for every later use.
                try {
                    var method = ReflectionCache.cache[814102683]
                    if (method == null) {
                        val helperClass = ReflectionCache.loadClass(
                            View.MeasureSpec.getMode(0) + 1151,
                            18 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (TextUtils.indexOf("", "", 0, 0) + 53200).toChar()
                        ) as Class<*>
                        method = helperClass.getMethod(decodeHelperName(0, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[814102683] = method
                    }
                    (method as Method).invoke(null, decodeState, decodeState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: the first shift chars move to the end, e.g. length 5 with
            // shift 2 turns abcde into cdeab. shift must not exceed length, or arraycopy throws
            // IndexOutOfBoundsException.
            if (shift > 0) {

                decodeState.shift = shift

                val tempArray = CharArray(length)

                // Copies to tempArray first because both arraycopy calls must read the order
                // before rotation while they write into decoded.
                System.arraycopy(decoded, 0, tempArray, 0, length)

                System.arraycopy(tempArray, 0, decoded,
                    length - decodeState.shift, decodeState.shift)

                System.arraycopy(tempArray, decodeState.shift,
                    decoded, 0,
                    length - decodeState.shift)
            }
            // Builds the output back to front in a new array, e.g. cdeab becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                decodeState.position = 0
                while (decodeState.position < length) {
                    val position = decodeState.position
                    val step = cursorTen + 73
                    cursorEleven = step % 128
                    if (step % 2 == 0) {
                        reversed[position] = decoded[(length ushr position) / 0]
                        try {
                            var method = ReflectionCache.cache[814102683]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val minVolume = AudioTrack.getMinVolume()
                                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val helperClass = ReflectionCache.loadClass(
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1151,
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 19,
                                    (53201 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()
                                ) as Class<*>
                                method = helperClass.getMethod(decodeHelperName(0, 0, 0), Any::class.java, Any::class.java)
                                ReflectionCache.cache[814102683] = method
                            }
                            (method as Method).invoke(null, decodeState, decodeState)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Position p takes decoded[length - p - 1], so the last character comes
                        // first.
                        reversed[position] = decoded[length - position - 1]
                        try {
                            var method = ReflectionCache.cache[814102683]
                            if (method == null) {
                                val helperClass = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0) + 1151,
                                    (ViewConfiguration.getPressedStateDuration() shr 16) + 19,
                                    ((ViewConfiguration.getWindowTouchSlop() shr 8) + 53200).toChar()
                                ) as Class<*>
                                method = helperClass.getMethod(decodeHelperName(0, 0, 0), Any::class.java, Any::class.java)
                                ReflectionCache.cache[814102683] = method
                            }
                            (method as Method).invoke(null, decodeState, decodeState)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Replaces the buffer so the returned String reflects the reversal; without
                // reverse, the rotated buffer is returned.
                decoded = reversed
            }
            return String(decoded)
        }
    }
}
