/*
 * Supplies a Runnable cleanup task tied to an owning handle, and in the companion clears each
 * pending reader name from the handle's tracked and pending collections. The handle is notified
 * for each removal whose settings mode matches a decoded string, and once more when nothing stays
 * tracked. The companion counters sequenceIndex and sequenceMarker are shared mutable state that
 * every method steps modulo 128, and their parity picks the path taken. decryptString turns
 * encoded text into plain text through 16 paired rounds whose round functions are methods looked
 * up by name, with decodeMethodName building those names, and cached in
 * MethodRegistry.methodCache.
 */
package com.selbevia.origo.ip.internal

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.codec.core.DecodeCursor

import dispatch.MethodRegistry

import java.lang.reflect.Method

import kotlin.collections.t_2

/**
 * Implements Function0 so the factory can be passed wherever a no-argument function returning Any?
 * is expected, with the cleanup task as its result.
 */
internal class ReaderCleanupTaskFactory(private val owner: OrigoReaderLocationHandle) : Function0<Any?> {

    /**
     * Steps sequenceMarker by 7 into sequenceIndex before building the task; for example,
     * sequenceMarker 1 gives step 8 and sequenceIndex 8, which is even, so the task from
     * createCleanupTask is returned.
     */
    override fun invoke(): Any? {
        val step = sequenceMarker + 7
        sequenceIndex = step % 128
        if (step % 2 != 0) {
            createCleanupTask()
            throw NullPointerException()
        }
        return createCleanupTask()
    }

    /**
     * Wraps owner in a ReaderCleanupTask, then steps sequenceIndex by 111 into sequenceMarker;
     * continuing the example, sequenceIndex 8 gives 119, which is odd, so the task is returned.
     */
    private fun createCleanupTask(): Runnable {
        val task = ReaderCleanupTask(owner)
        val step = sequenceIndex + 111
        sequenceMarker = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return task
    }

    companion object {
        /**
         * Byte table read by decodeMethodName as successive additions to a running byte value.
         */
        private var tableBytes: ByteArray? = byteArrayOf()
        private var tableLength = 18
        private var primaryCounter = 0
        private var secondaryCounter = 1
        var sequenceIndex = 0
        var sequenceMarker = 1
        /**
         * These four character keys are mixed into the round inputs of decryptString: keyC and
         * keyA through a fixed XOR mask, keyD and keyE as direct arguments.
         */
        private var keyC = '\u297e'
        private var keyE = '\u3799'
        private var keyA = '\u0376'
        private var keyD = '\u30d1'

        /**
         * Removes every pending reader from the handle's collections, notifies the handle for each
         * removal when its mode matches, and notifies it again when no tracked readers remain.
         */
        @JvmStatic
        internal fun removePendingReaders(handle: OrigoReaderLocationHandle) {
            val iterator = (t_2.t0(OrigoReaderLocationHandle.pendingRemovals(handle)) as Iterable<*>).iterator()
            sequenceMarker = (sequenceIndex + 59) % 128
            while (iterator.hasNext()) {
                // Elements are cast to String, so a non-String entry fails with ClassCastException
                // before anything is removed for it.
                val readerName = iterator.next() as String
                OrigoReaderLocationHandle.trackedReaders(handle).remove(readerName)
                OrigoReaderLocationHandle.pendingRemovals(handle).remove(readerName)
                val mode = OrigoReaderLocationHandle.settings(handle).modeName()
                // Drawable.resolveOpacity returns its first argument when both arguments are
                // equal, so this evaluates to 11 - 0 = 11 characters kept from the decoded text.
                val length = 11 - Drawable.resolveOpacity(0, 0)
                val decoded = arrayOfNulls<Any>(1)
                decryptString("", length, decoded)
                if (kotlin.text.g_2.x(mode, (decoded[0] as String).intern(), true)) {
                    val step = sequenceIndex + 63
                    sequenceMarker = step % 128
                    if (step % 2 == 0) {
                        OrigoReaderLocationHandle.onReaderRemoved(handle, readerName)
                        throw NullPointerException()
                    }
                    OrigoReaderLocationHandle.onReaderRemoved(handle, readerName)
                }
            }
            // Checked once after the loop, so the empty-state notification also fires when there
            // were no pending names to remove at all.
            if (OrigoReaderLocationHandle.trackedReaders(handle).isEmpty()) {
                val emptyStep = sequenceMarker + 5
                sequenceIndex = emptyStep % 128
                val parity = emptyStep % 2
                OrigoReaderLocationHandle.onNoReadersLeft(handle)
                if (parity != 0) {
                    throw NullPointerException()
                }
                sequenceIndex = (sequenceMarker + 101) % 128
            }
            val finalStep = sequenceMarker + 113
            sequenceIndex = finalStep % 128
            if (finalStep % 2 != 0) {
                val divisor = 0
                10 / divisor
            }
        }

        @JvmStatic
        internal fun runCleanup(handle: OrigoReaderLocationHandle) {
            // Steps the shared counters on each side of a single removePendingReaders call.
            sequenceIndex = (sequenceMarker + 97) % 128
            removePendingReaders(handle)
            sequenceMarker = (sequenceIndex + 61) % 128
        }

        /**
         * Decrypts [encoded] pairwise over 16 rounds, the round functions being looked up
         * reflectively, and stores the first [length] characters in resultArray[0].
         */
        private fun decryptString(encoded: String?, length: Int, resultArray: Array<Any?>) {
            primaryCounter = (secondaryCounter + 53) % 128
            // The non-null assertion makes a null encoded string fail here with
            // NullPointerException.
            val charData = encoded!!.toCharArray()
            val context = DecodeCursor()
            val resultChars = CharArray(charData.size)
            context.position = 0
            val pair = CharArray(2)
            // Each pass reads two characters, so encoded needs an even length; an odd length makes
            // the read of the second character go past the end.
            while (context.position < charData.size) {
                secondaryCounter = (primaryCounter + 107) % 128
                pair[0] = charData[context.position]
                pair[1] = charData[context.position + 1]
                // The round key starts at 58224 and drops by 40503 after every round: 17721 after
                // the first round and -22782 after the second.
                var roundKey = 58224
                val totalRounds = 16
                repeat(totalRounds) {
                    secondaryCounter = (primaryCounter + 11) % 128
                    val e1 = pair[1]
                    val e0 = pair[0]
                    // The first half of a round combines the left character with the round key and
                    // a keyC-derived constant, passes these with the right character and keyD to
                    // the looked-up method, and its Char result becomes the new right character.
                    val encodedH = (e0.code + roundKey) xor
                        ((e0.code shl 4) + (keyC.code.toLong() xor 0xcfae8f6b856843d1uL.toLong()).toInt().toChar().code)
                    val encodedL = e0.code ushr 5
                    val methodCache = MethodRegistry.methodCache
                    val newRight: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyD.code
                        args[2] = encodedL
                        args[1] = encodedH
                        args[0] = e1.code
                        // Both halves of a round share cache key 1624869178, so whichever half
                        // runs first loads and caches the method and every later call reuses it.
                        var method = methodCache[1624869178]
                        if (method == null) {
                            val targetClass = MethodRegistry.loadClass(
                                1053 - (ViewConfiguration.getScrollBarSize() shr 8),
                                19 - (android.os.Process.myTid() shr 22),
                                (TextUtils.getTrimmedLength("") + 19058).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            val nameHolder = arrayOfNulls<Any>(1)
                            decodeMethodName(first, second.toInt(), (-second).toByte().toInt(), nameHolder)
                            val intType = Int::class.java
                            method = targetClass.getMethod(nameHolder[0] as String, intType, intType, intType, intType)
                            methodCache.put(1624869178, method)
                        }
                        newRight = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    pair[1] = newRight
                    val e1mod = pair[1]
                    // The second half mirrors the first using the new right character, keyA and
                    // keyE, and passes e0, the left character from before this round, as its first
                    // argument.
                    val encMod = (e1mod.code + roundKey) xor
                        ((e1mod.code shl 4) + (keyA.code.toLong() xor 0xcfae8f6b856843d1uL.toLong()).toInt().toChar().code)
                    val encModL = e1mod.code ushr 5
                    val newLeft: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyE.code
                        args[2] = encModL
                        args[1] = encMod
                        args[0] = e0.code
                        var method = methodCache[1624869178]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val targetClass = MethodRegistry.loadClass(
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 1052,
                                19 - KeyEvent.getDeadChar(0, 0),
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19058).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            val nameHolder = arrayOfNulls<Any>(1)
                            decodeMethodName(first, second.toInt(), (-second).toByte().toInt(), nameHolder)
                            val intType = Int::class.java
                            method = targetClass.getMethod(nameHolder[0] as String, intType, intType, intType, intType)
                            methodCache.put(1624869178, method)
                        }
                        newLeft = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    pair[0] = newLeft
                    roundKey -= 40503
                }
                // The finished pair is written at the position it was read from, before the call
                // below moves the cursor.
                val position = context.position
                resultChars[position] = pair[0]
                resultChars[position + 1] = pair[1]
                // Nothing else in the loop changes context.position, so this call, given the
                // cursor as both arguments, must advance it for the loop to end.
                try {
                    val args = arrayOf<Any?>(context, context)
                    val methodCache = MethodRegistry.methodCache
                    var method = methodCache[-730101155]
                    if (method == null) {
                        val targetClass = MethodRegistry.loadClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 122,
                            17 - ExpandableListView.getPackedPositionChild(0L),
                            (TextUtils.indexOf("", "", 0) + 15703).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeMethodName(first, second.toInt(), (second - 1).toByte().toInt(), nameHolder)
                        method = targetClass.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        methodCache.put(-730101155, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                secondaryCounter = (primaryCounter + 57) % 128
            }
            // Only the first length characters are kept; a length larger than the encoded text's
            // size throws IndexOutOfBoundsException.
            resultArray[0] = String(resultChars, 0, length)
        }

        /** Builds a reflective method name from [tableBytes] and stores it in resultArray[0]. */
        private fun decodeMethodName(startVal: Byte, endVal: Int, offsetVal: Int, resultArray: Array<Any?>) {
            // The output length is 1 - 3*startVal; every call here passes startVal 0, so one
            // character is produced from baseVal and the loop returns before arr is read.
            val scaledStart = startVal * 3
            var baseVal = 105 - endVal * 3
            val arr = tableBytes
            var index = offsetVal + 4
            val resultBytes = ByteArray(1 - scaledStart)
            val lastIndex = 0 - scaledStart
            // With no table, the starting index is folded into baseVal instead, and the later
            // arr!! is reached only if more than one byte is required.
            if (arr == null) {
                baseVal += index
            }
            var resultIndex = 0
            while (true) {
                index++
                resultBytes[resultIndex] = baseVal.toByte()
                if (resultIndex == lastIndex) {
                    // Each byte is widened to a char with a zero high byte.
                    resultArray[0] = String(CharArray(resultBytes.size) { (resultBytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each further byte adds the next table entry to the running value, so the table
                // stores differences between consecutive output bytes rather than the bytes
                // themselves.
                baseVal += arr!![index]
                resultIndex++
            }
        }
    }
}
