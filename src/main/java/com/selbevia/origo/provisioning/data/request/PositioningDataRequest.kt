/*
 * Holds the five parts of a positioning request and renders them in toString as labelled text,
 * where each label is produced at call time by one of two companion decoders. decodeCharString
 * rebuilds a string pair by pair from a square character table, and decodeLongString transforms a
 * character array and decodes everything after a four-character header. Both decoders reach helper
 * methods through reflection: each Method is looked up on first use, with its name built by
 * decodeNameBytes, and kept in ReflectionCache.methodCache under a fixed integer key. The
 * companion counters are shared by toString and the decoders, and some of them decide which branch
 * a later call takes, so results depend on the order of calls.
 */
package com.selbevia.origo.provisioning.data.request

import serialization.SerializedName
import com.cipher.core.CharDecoder
import com.cipher.core.CipherState
import reflection.ReflectionCache

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

data class PositioningDataRequest(
    @field:SerializedName("issuanceToken") var issuanceToken: String,
    @field:SerializedName("applicationId") var applicationId: String,
    @field:SerializedName("origoSdkProperties") var origoSdkProperties: OrigoSdkProperties,
    @field:SerializedName("deviceProperties") var deviceProperties: DeviceProperties,
    @field:SerializedName("positioning") var positioning: IdentityPositioning
) {

    // The labels between the values are kept enciphered and decoded on every call
    override fun toString(): String {
        // 188 is only the starting capacity; the StringBuilder grows if labels and values are
        // longer.
        val builder = StringBuilder(188)

        // Each part follows the same steps: derive a length and offset, or a single seed, from
        // platform calls; decode into a one-element array used as an out parameter; intern the
        // string; then append the label and the property's own toString.
        val beforeIssuanceTokenLength = 37 - TextUtils.getCapsMode("", 0, 0)
        val beforeIssuanceTokenOffset = (44 - (KeyEvent.getMaxKeyCode() shr 16)).toByte()
        val beforeIssuanceToken = arrayOfNulls<Any>(1)
        decodeCharString(beforeIssuanceTokenLength, "", beforeIssuanceTokenOffset, beforeIssuanceToken)
        // Labels come before their values, so the output order is fixed: issuanceToken,
        // applicationId, origoSdkProperties, deviceProperties, positioning, then a closing label.
        builder.append((beforeIssuanceToken[0] as String).intern()).append(issuanceToken)

        val beforeApplicationIdLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 16
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The nested if reduces the double to its sign (-1, 0 or 1) and subtracts that from 5; a
        // result of 0.0 gives offset 5 and a positive one gives 4.
        val beforeApplicationIdOffset =
            (5 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)).toByte()
        val beforeApplicationId = arrayOfNulls<Any>(1)
        decodeCharString(beforeApplicationIdLength, "", beforeApplicationIdOffset, beforeApplicationId)
        builder.append((beforeApplicationId[0] as String).intern()).append(applicationId)

        val beforeSdkPropertiesSeed = TextUtils.getOffsetBefore("", 0)
        val beforeSdkProperties = arrayOfNulls<Any>(1)
        // decodeLongString takes a seed but no length, because its output length comes from the
        // array it transforms, minus the four header characters.
        decodeLongString("", beforeSdkPropertiesSeed, beforeSdkProperties)
        builder.append((beforeSdkProperties[0] as String).intern()).append(origoSdkProperties)

        val beforeDevicePropertiesLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 19
        val complexValue = TypedValue.complexToFloat(0)
        val beforeDevicePropertiesOffset =
            ((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 102).toByte()
        val beforeDeviceProperties = arrayOfNulls<Any>(1)
        decodeCharString(beforeDevicePropertiesLength, "", beforeDevicePropertiesOffset, beforeDeviceProperties)
        builder.append((beforeDeviceProperties[0] as String).intern()).append(deviceProperties)

        val beforePositioningSeed = KeyEvent.normalizeMetaState(0)
        val beforePositioning = arrayOfNulls<Any>(1)
        decodeLongString("", beforePositioningSeed, beforePositioning)
        builder.append((beforePositioning[0] as String).intern()).append(positioning)

        val elapsedRealtime = SystemClock.elapsedRealtime()
        // A positive elapsedRealtime has sign 1, so the seed becomes 1 - 1 = 0; only a zero value
        // would give 1.
        val closingSeed = 1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val closing = arrayOfNulls<Any>(1)
        decodeLongString("", closingSeed, closing)
        val result = builder.append((closing[0] as String).intern()).toString()

        // rotationIndex is set to 0 in init and written nowhere else in this class, so step is 61,
        // which is odd, and the method returns result; rotationLimit receives 61 % 128 = 61.
        val step = rotationIndex + 61
        rotationLimit = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    companion object {
        /**
         * cursorPrimary is written from cursorSecondary plus a constant modulo 128 in several
         * places, while only decodeLongString writes cursorSecondary back from cursorPrimary.
         */
        private var cursorPrimary: Int = 0
        private var cursorSecondary: Int = 0
        private var rotationIndex: Int = 0
        private var rotationLimit: Int = 0
        /**
         * decodeCharString reads this table cell by cell, after passing each entry through a
         * reflected method; init leaves it empty.
         */
        private var charTable: CharArray = CharArray(0)
        /**
         * This is not applied as a mask directly: decodeCharString passes its char code through
         * the same reflected method as the table entries and uses the result as the table's side
         * length.
         */
        private var xorMask: Char = '\ue5df'

        /**
         * Nullable, and decodeNameBytes takes a separate path when it is null.
         */
        private var keyBytes: ByteArray? = ByteArray(0)
        private var keySeed: Int = 79
        /**
         * XORed with a fixed constant before CharDecoder.transform, and also passed unchanged to
         * the per-character reflected call.
         */
        private var longKey: Long = -2917376541117840549L

        /**
         * Runs once, when the companion is first used, so every field is set before toString can
         * call a decoder; initKeyState goes first so keyBytes and keySeed are set as well.
         */
        init {
            initKeyState()
            cursorPrimary = 0
            cursorSecondary = 1
            rotationIndex = 0
            rotationLimit = 1
            charTable = CharArray(0)
            xorMask = '\ue5df'
            longKey = -2917376541117840549L
        }

        private fun initKeyState() {
            keyBytes = ByteArray(0)
            keySeed = 79
        }

        // Builds a short name from the key bytes, one byte per character
        private fun decodeNameBytes(lengthSeed: Short, base: Byte, indexSeed: Short, out: Array<Any?>) {
            // count is four times lengthSeed and the result holds 1 - count bytes; every call site
            // passes a lengthSeed of zero, so each gets a one-byte array and last is 0.
            val count = lengthSeed * 4
            var keyIndex = indexSeed * 3 + 4
            // The first byte is base plus 97; the loop writes it at position 0, finds position
            // equal to last and returns before keyBytes is read, so each name has exactly one
            // character chosen by base.
            var value = base + 97
            val key = keyBytes
            val result = ByteArray(1 - count)
            val last = 0 - count
            var position: Int
            // With keyBytes null, value rises by -last and keyIndex skips an entry; with last at 0
            // the value is unchanged.
            if (key == null) {
                position = 0
                value += -last
                keyIndex++
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value, giving
                    // one char per byte.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -key!![keyIndex]
                keyIndex++
            }
        }

        // Deciphers character pairs against a square table whose side length comes from xorMask
        private fun decodeCharString(length: Int, encoded: String, offset: Byte, out: Array<Any?>) {
            val source = encoded.toCharArray()
            val state = CipherState()
            val baseTable = charTable
            val table = CharArray(baseTable.size)
            // Each entry goes through a reflected static method taking an int and returning a
            // Char, and the results fill a fresh copy, so charTable itself is left unchanged.
            for (index in baseTable.indices) {
                val entry = baseTable[index]
                val mapped = try {
                    val cache = ReflectionCache.methodCache
                    // This key is shared with the lookup for tableWidth below, so whichever block
                    // runs first fills the cache and the other reuses that Method.
                    var method = cache[847138927]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.loadClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1281,
                            17 - Gravity.getAbsoluteGravity(0, 0),
                            (TextUtils.lastIndexOf("", '0') + 1).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache.put(847138927, method)
                    }
                    (method as Method).invoke(null, entry.code) as Char
                } catch (thrown: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception, and a throwable
                    // with no cause is rethrown as is.
                    throw thrown.cause ?: thrown
                }
                table[index] = mapped
            }

            val maskSource = xorMask
            val tableWidthChar = try {
                val cache = ReflectionCache.methodCache
                var method = cache[847138927]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (KeyEvent.getMaxKeyCode() shr 16) + 1282,
                        17 - Color.blue(0),
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache.put(847138927, method)
                }
                (method as Method).invoke(null, maskSource.code) as Char
            } catch (thrown: Throwable) {
                throw thrown.cause ?: thrown
            }
            // The cell at row r and column c sits at index r * tableWidth + c; with width 5, row 2
            // and column 3 give index 13.
            val tableWidth = tableWidthChar.code

            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char without a partner, so it is decoded alone by
            // subtracting offset and the pair loop stops one short; with length 19, pairs cover
            // indices 0 to 17 and index 18 is handled here.
            if (length % 2 != 0) {
                cursorPrimary = (cursorSecondary + 125) % 128
                pairedLength = length - 1
                decoded[pairedLength] = (source[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            // A pairedLength of 0 or 1 has no full pair, so only the final XOR pass runs.
            if (pairedLength > 1) {
                state.position = 0
                while (true) {
                    var index = state.position
                    if (index >= pairedLength) {
                        break
                    }
                    val first = source[index]
                    state.firstChar = first
                    val second = source[index + 1]
                    state.secondChar = second
                    // For an equal pair the parity of cursorSecondary + 57 picks the branch;
                    // starting from cursorSecondary 1 the step is 58, even, so both chars are
                    // shifted down by offset.
                    if (first == second) {
                        val step = cursorSecondary + 57
                        cursorPrimary = step % 128
                        if (step % 2 != 0) {
                            decoded[index] = (first.code * offset).toChar()
                            decoded[index] = (second.code % offset).toChar()
                        } else {
                            decoded[index] = (first.code - offset).toChar()
                            // The local index moves to the second slot of the pair; state.position
                            // is advanced by two at the end of the loop.
                            index++
                            decoded[index] = (second.code - offset).toChar()
                        }
                    } else {
                        // The reflected call gets state and tableWidth as thirteen arguments in a
                        // fixed order and returns an int compared with state.firstColumn; after
                        // it, the code reads the rows and columns from state.
                        val cache = ReflectionCache.methodCache
                        val located = try {
                            val arguments = arrayOf<Any?>(
                                state, state, tableWidth, state, state, tableWidth, state,
                                state, tableWidth, state, state, tableWidth, state
                            )
                            var method = cache[-1445575933]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    -16776242 - Color.rgb(0, 0, 0),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20,
                                    (20897 - Color.green(0)).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeNameBytes(zero.toShort(), (zero.toInt() or 0xb).toByte(), zero.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                // The parameter list has to match the argument array exactly,
                                // Object, Object, int three times over, then Object, Object, int,
                                // Object, or getMethod throws NoSuchMethodException.
                                method = owner.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                cache.put(-1445575933, method)
                            }
                            (method as Method).invoke(null, *arguments) as Int
                        } catch (thrown: Throwable) {
                            throw thrown.cause ?: thrown
                        }
                        val firstColumn = state.firstColumn
                        // When they match, the first char comes from the index a second reflected
                        // call returns, and the second from secondRow and firstColumn.
                        if (located == firstColumn) {
                            cursorPrimary = (cursorSecondary + 39) % 128
                            val tableIndex = try {
                                val arguments = arrayOf<Any?>(
                                    state, state, tableWidth, tableWidth, state, state,
                                    tableWidth, tableWidth, state, tableWidth, state
                                )
                                var method = cache[-1555713112]
                                if (method == null) {
                                    val ownerSeed = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 737
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val owner = ReflectionCache.loadClass(
                                        ownerSeed,
                                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 19,
                                        (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                    ) as Class<*>
                                    val zero: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeNameBytes(zero.toShort(), (zero.toInt() or 0xa).toByte(), zero.toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    method = owner.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    cache.put(-1555713112, method)
                                }
                                (method as Method).invoke(null, *arguments) as Int
                            } catch (thrown: Throwable) {
                                throw thrown.cause ?: thrown
                            }
                            val secondIndex = state.secondRow * tableWidth + state.firstColumn
                            val target = state.position
                            decoded[target] = table[tableIndex]
                            decoded[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // In the same row both columns move one to the left with wrap-around
                            // (width 5, column 0 gives (0 + 5 - 1) % 5 = 4), are stored back in
                            // state, and are then crossed: the first output uses the second column
                            // and the second uses the first.
                            if (firstRow == secondRow) {
                                cursorPrimary = (cursorSecondary + 43) % 128
                                state.secondColumn = (state.secondColumn + tableWidth - 1) % tableWidth
                                val shiftedSecondColumn = state.secondColumn
                                state.firstColumn = (firstColumn + tableWidth - 1) % tableWidth
                                val shiftedFirstColumn = state.firstColumn
                                val target = state.position
                                decoded[target] = table[firstRow * tableWidth + shiftedSecondColumn]
                                decoded[target + 1] = table[secondRow * tableWidth + shiftedFirstColumn]
                            } else {
                                // In every other case each char is read at its own row and column
                                // with no shift.
                                val secondIndex = secondRow * tableWidth + state.secondColumn
                                val target = state.position
                                decoded[target] = table[firstRow * tableWidth + firstColumn]
                                decoded[target + 1] = table[secondIndex]
                            }
                        }
                    }
                    state.position += 2
                }
            }
            // Every char, including an odd trailing one, is XORed with 0x359a after the table
            // step, and since XOR undoes itself, applying the same constant twice restores a char.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        // Deciphers a string whose first four characters act as a header, keyed by longKey
        private fun decodeLongString(encoded: String, seed: Int, out: Array<Any?>) {
            // With cursorSecondary 1 the step is 32, even, so decoding continues; an odd step
            // throws before any work is done.
            val step = cursorSecondary + 31
            cursorPrimary = step % 128
            if (step % 2 != 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val source = encoded.toCharArray()
            cursorPrimary = (cursorSecondary + 85) % 128

            val decoder = CharDecoder()
            // The transformed array is decoded in place from index 4 on; indices 0 to 3 are never
            // overwritten and serve as the header every later char is mixed with.
            val chars = CharDecoder.transform(longKey xor 0xe4deca9b873a4447uL.toLong(), source, seed)
            decoder.index = 4
            cursorPrimary = (cursorSecondary + 77) % 128
            while (decoder.index < chars.size) {
                val index = decoder.index
                val relative = index - 4
                decoder.offset = relative
                // Each char is XORed with the header char at index % 4, so index 9 uses chars[1],
                // and its relative position 9 - 4 = 5 goes to the helper with longKey, all three
                // as Long to match its three long parameters.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val key = longKey
                val cache = ReflectionCache.methodCache
                val decodedChar = try {
                    val arguments = arrayOf<Any?>(mixed, relative.toLong(), key)
                    var method = cache[-1175989858]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionCache.loadClass(
                            794 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            Process.getGidForName("") + 20,
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 60844).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeNameBytes(zero.toShort(), zero, zero.toShort(), name)
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod(name[0] as String, longType, longType, longType)
                        cache.put(-1175989858, method)
                    }
                    (method as Method).invoke(null, *arguments) as Char
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                chars[index] = decodedChar

                // Advances the decoder state
                try {
                    // decoder.index is set only before the loop in this code, so moving through
                    // chars depends on this reflected call, which receives decoder as both
                    // arguments.
                    val arguments = arrayOf<Any?>(decoder, decoder)
                    var method = cache[-137539324]
                    if (method == null) {
                        val ownerSeed = 812 - TextUtils.getOffsetAfter("", 0)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = ReflectionCache.loadClass(
                            ownerSeed,
                            26 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameBase = (zero + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeNameBytes(zero.toShort(), nameBase, (nameBase - 3).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(-137539324, method)
                    }
                    (method as Method).invoke(null, *arguments)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }

                // With cursorPrimary as set before the loop, this gives (cursorSecondary + 77 +
                // 53) % 128, a net step of 2 (1 becomes 78 and then 3), so cursorSecondary keeps
                // its parity and the check at the top keeps passing on later calls.
                cursorSecondary = (cursorPrimary + 53) % 128
            }
            // The result leaves out the four header chars, so its length is chars.size - 4.
            out[0] = String(chars, 4, chars.size - 4)
        }
    }

}
