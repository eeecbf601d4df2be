/*
 * Holds a serial, label and tag as a value type whose equality and hash cover all three fields.
 * Its text form is assembled from four pieces that decodeString produces by pairwise table
 * decoding. decodeString reaches helper methods through reflection and stores each resolved Method
 * in ReflectionCache.methods under a fixed integer key, so resolution happens only while that slot
 * is empty. decodeName builds the names of two of those helpers from encodedData. The companion's
 * init must run initStatics before any decoding, because decodeName reads encodedData and keyBase.
 */
package com.selbevia.origo.api.sds.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.strings.cipher.CipherState
import reflection.ReflectionCache
import java.lang.reflect.Method

/**
 * This class represents the SDS entity
 */
class OrigoSdsEntity(

    val serial: Long,

    val label: String,

    val tag: String

) {

    /**
     * Static state is shared by every instance, and init calls initStatics once when the class
     * loads, so encodedData and keyBase are set before toString can reach decodeName.
     */
    companion object {
        private var keyBase: Int = 0

        /**
         * Byte deltas that decodeName adds, one per step, to build a name byte by byte.
         */
        private var encodedData: ByteArray? = null

        /**
         * Row-major grid of cells, each passed through a reflective char method before use; it
         * starts as an empty array, so the mapped table is empty too.
         */
        private var alphabet: CharArray? = charArrayOf()

        /**
         * Passed through the same char method as the grid cells, and the code of the result
         * becomes the grid width used in every row and column calculation.
         */
        private var encodedWidth: Char = '\ue5dc'

        init {
            initStatics()
        }

        private fun initStatics() {
            encodedData = byteArrayOf()
            keyBase = 207
        }

        /**
         * Decodes a digraph-enciphered string of [length] characters into out[0],
         * using an alphabet grid whose width is resolved at runtime.
         */
        private fun decodeString(length: Int, encoded: String?, key: Byte, out: Array<Any?>) {
            // Input is null only when encoded is null, and it is dereferenced only when length
            // needs characters from it.
            val input = encoded?.toCharArray()
            // State carries the pair index, both letters and their rows and columns between this
            // loop and the reflectively called helpers; the row and column fields read later are
            // never assigned in this method, so they come from those helpers.
            val state = CipherState()
            var table = alphabet
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (position in 0 until size) {
                    val source = table[position]
                    mapped[position] = try {
                        val args = arrayOf<Any?>(source.code)
                        val methods = ReflectionCache.methods
                        // The cached Method is reused, and the class is resolved only when this
                        // slot is still empty.
                        var method = methods[847138927]
                        if (method == null) {
                            val classOffset = 1281 - ImageFormat.getBitsPerPixel(0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.resolveClass(
                                classOffset,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 16,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            methods[847138927] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap a helper's exception, so the cause is rethrown to
                        // let callers see the helper's own exception rather than the wrapper.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            val width = try {
                val args = arrayOf<Any?>(encodedWidth.code)
                val methods = ReflectionCache.methods
                // Uses the same cache key as the table mapping, so once either path has resolved
                // the method the other reuses it.
                var method = methods[847138927]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        android.os.Process.getGidForName("") + 1283,
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 17,
                        (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    methods[847138927] = method
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last character without a partner, so it is decoded alone by
            // subtracting the key; for length 5, pairedLength is 4, result[4] comes from input[4],
            // and the pairs are 0-1 and 2-3.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (input!![pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= pairedLength) {
                        break
                    }
                    val first = input!![index]
                    state.first = first
                    val second = input[index + 1]
                    state.second = second
                    // Identical letters skip the grid entirely and are only shifted back by the
                    // key.
                    if (first == second) {
                        result[index] = (first.code - key).toChar()
                        result[index + 1] = (second.code - key).toChar()
                    } else {
                        val methods = ReflectionCache.methods
                        // The helper receives state and width and returns an Int, which is
                        // compared with state.secondColumn to choose between the same-column case
                        // and the other cases.
                        val column = try {
                            val args = arrayOf<Any?>(
                                state, state, width, state, state, width,
                                state, state, width, state, state, width, state
                            )
                            var method = methods[-1445575933]
                            if (method == null) {
                                val classOffset = KeyEvent.keyCodeFromString("") + 974
                                val classLength = 20 - Drawable.resolveOpacity(0, 0)
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.resolveClass(
                                    classOffset,
                                    classLength,
                                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                                            + 20896).toChar()
                                ) as Class<*>
                                // With a zero seed, decodeName computes a length of 1 and returns
                                // after the first byte, so encodedData is never read for this
                                // name.
                                val seed: Byte = 0
                                val lengthSeed = seed
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed, lengthSeed, lengthSeed.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                val objectType = Any::class.java
                                method = type.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType
                                )
                                methods[-1445575933] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Same column: the first letter's grid index comes from a second helper,
                        // while the second letter is read at its own row and column unchanged.
                        if (column == secondColumn) {
                            val shiftedIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                )
                                var method = methods[-1555713112]
                                if (method == null) {
                                    val type = ReflectionCache.resolveClass(
                                        737 - KeyEvent.keyCodeFromString(""),
                                        KeyEvent.keyCodeFromString("") + 19,
                                        TextUtils.indexOf("", "", 0).toChar()
                                    ) as Class<*>
                                    // With keyBase at 207 the low bit is 1, giving seed 1 and
                                    // lengthSeed 0, so this name is also one byte long.
                                    val seed = (keyBase and 1).toByte()
                                    val lengthSeed = (seed - 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(seed, lengthSeed, lengthSeed.toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    method = type.getMethod(
                                        name[0] as String,
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    methods[-1555713112] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Grid cells are stored row-major, so a cell's index is row times
                            // width plus column.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            val target = state.index
                            result[target] = table!![shiftedIndex]
                            result[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                // Same row: both letters move one column back
                                val firstShifted = (state.firstColumn + width - 1) % width
                                state.firstColumn = firstShifted
                                val secondShifted = (secondColumn + width - 1) % width
                                state.secondColumn = secondShifted
                                val target = state.index
                                result[target] = table!![firstRow * width + firstShifted]
                                result[target + 1] = table[secondRow * width + secondShifted]
                            } else {
                                // Rectangle: letters swap columns
                                val secondIndex = secondRow * width + state.firstColumn
                                val target = state.index
                                result[target] = table!![firstRow * width + secondColumn]
                                result[target + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Advances to the next pair; the loop ends when the index reaches
                    // pairedLength.
                    state.index += 2
                }
            }
            // The XOR runs last over every position, including the odd tail and equal-letter
            // pairs, so it applies on top of the key or grid step.
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            // Results are returned through a one-element array.
            out[0] = String(result)
        }

        /**
         * Builds a reflective method name from [encodedData] into out[0].
         */
        private fun decodeName(seed: Byte, lengthSeed: Byte, offsetSeed: Short, out: Array<Any?>) {
            // The start position is 3 - offsetSeed*4 and the length is 1 - lengthSeed*4, so
            // lengthSeed -1 gives 5 bytes; each byte after the first is the previous value plus
            // encodedData at the next position.
            var position = 3 - offsetSeed * 4
            val length = 1 - lengthSeed * 4
            var value = 108 - seed
            val source = encodedData
            val bytes = ByteArray(length)
            // Without source data, the first byte value is raised by the length.
            if (source == null) {
                value += length
            }
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                // Position advances before the read, so the first delta used is at the start
                // position plus one.
                position++
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name keeps the byte
                    // count.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += source!![position]
                index = next
            }
        }
    }

    // -----------------------------------------------------------------------------
    // PUBLIC MEMBERS
    // -----------------------------------------------------------------------------

    override fun equals(other: Any?): Boolean {
        // Identity is checked first; other objects are compared field by field and rejected at the
        // first mismatch, with serial checked first.
        return if (this === other) {
            true
        } else if (other is OrigoSdsEntity) {
            if (this.serial != other.serial) {
                false
            } else if (this.label != other.label) {
                false
            } else {
                val result = this.tag == other.tag
                result
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal entities hash alike; for serial 1, an
        // empty label and an empty tag, the result is (1*31+0)*31+0 = 961.
        val result = (serial.hashCode() * 31 + label.hashCode()) * 31 + tag.hashCode()
        return result
    }

    /**
     * Output is prefix, serial, prefix, label, prefix, tag, then suffix, and the four fixed pieces
     * are decoded again on every call with nothing cached between calls.
     */
    override fun toString(): String {
        val serialCopy = serial
        val labelCopy = label
        val tagCopy = tag
        // The capacity of 97 only sizes the initial buffer; StringBuilder grows if the text is
        // longer.
        val builder = StringBuilder(97)
        val serialPrefix = arrayOfNulls<Any>(1)
        // Length and key arguments are computed from platform calls at each call, and the result
        // arrives in serialPrefix[0].
        decodeString(View.resolveSize(0, 0) + 24, "", (113 - Color.blue(0)).toByte(), serialPrefix)
        val withSerial = builder.append((serialPrefix[0] as String).intern()).append(serialCopy)
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val labelPrefix = arrayOfNulls<Any>(1)
        decodeString(
            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 10,
            "",
            (124 - KeyEvent.normalizeMetaState(0)).toByte(),
            labelPrefix
        )
        // Each decoded piece is interned before it is appended, so identical pieces share one
        // String instance.
        val withLabel = withSerial.append((labelPrefix[0] as String).intern()).append(labelCopy)
        val tagPrefix = arrayOfNulls<Any>(1)
        // This piece's length and key come from View measure helpers, computed the same way on
        // every call.
        decodeString(10 - View.MeasureSpec.getMode(0), "", (93 - View.combineMeasuredStates(0, 0)).toByte(), tagPrefix)
        val withTag = withLabel.append((tagPrefix[0] as String).intern()).append(tagCopy)
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.indexOf("", "") + 1,
            "",
            ((ViewConfiguration.getTapTimeout() shr 16) + 76).toByte(),
            suffix
        )
        // The suffix is appended last, and the builder's contents become the returned text.
        return withTag.append((suffix[0] as String).intern()).toString()
    }

}
