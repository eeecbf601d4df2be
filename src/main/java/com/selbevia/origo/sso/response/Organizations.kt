/*
 * Holds an organization id and a primary flag in a data class whose fields carry FieldName
 * annotations, with equality and hashing over both fields. Its text form mixes the field values
 * with three pieces built at runtime by the companion's decodeString. decodeString transforms a
 * character array in place through two methods found by reflection, and builds their names with
 * decodeBytes. The companion's init calls initEncoding, so the companion state is set before
 * toString can reach the decoding helpers.
 */
package com.selbevia.origo.sso.response

import serialization.FieldName

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.strings.codec.CharDecoder

import java.lang.reflect.Method

import reflection.ReflectionCache

// region Organizations Data Class
data class Organizations(
    @field:FieldName("id")
    var id: String? = "",
    @field:FieldName("primary")
    var primary: Boolean
) {
    /**
     * State shared by decodeString and decodeBytes; decodeSeed is combined with xorKey to seed the
     * decrypt call and is also passed to the first reflective method.
     */
    companion object {
        // region Companion Object Initialization
        private var decodeSeed = 4932613583395081533L
        private val xorKey = 0xe4deca9b873a4447u.toLong()
        private var encodedBytes: ByteArray? = null
        private var seedConstant: Int = 0
        // endregion

        // region String Decoding Helper
        @JvmStatic
        private fun decodeString(encoded: String, length: Int, result: Array<Any?>) {
            val chars = encoded.toCharArray()
            val decoder = CharDecoder()
            val decrypted = CharDecoder.decrypt(decodeSeed xor xorKey, chars, length)
            // The first four decrypted characters act as a repeating key, so the transform starts
            // at index 4 and mixes each later character with decrypted[position % 4].
            decoder.position = 4
            val cache = ReflectionCache.cache

            // Nothing shown here changes decoder.position, so the loop moves on only through the
            // second reflective call, which gets decoder as both of its arguments.
            while (decoder.position < decrypted.size) {
                decoder.offset = decoder.position - 4
                val decryptedValue = decrypted[decoder.position].code.toLong() xor
                        decrypted[decoder.position % 4].code.toLong()

                try {
                    // Each result is written back over the same slot, so decrypted ends up holding
                    // the transformed characters.
                    decrypted[decoder.position] = (cache
                        .getOrPut(-1175989858) {
                            val names = arrayOfNulls<Any>(1)
                            decodeBytes(-1, 1, 0, names)
                            (ReflectionCache
                                .findClass(-16776423 - Color.rgb(0, 0, 0), 19 - (Process.myTid() shr 22), (60844 - TextUtils.getOffsetAfter("", 0)).toChar()) as Class<*>)
                                .getMethod(names[0] as String, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        } as Method)
                        .invoke(null, decryptedValue, decoder.offset.toLong(), decodeSeed) as Char
                } catch (e: Throwable) {
                    // Reflective calls wrap failures; rethrow the underlying cause
                    throw e.cause ?: e
                }

                try {
                    (cache
                        .getOrPut(-137539324) {
                            val names = arrayOfNulls<Any>(1)
                            decodeBytes(-1, 0, 0, names)
                            (ReflectionCache
                                .findClass(0x32c + Gravity.getAbsoluteGravity(0, 0), 75 - AndroidCharacter.getMirror('0').code, (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>)
                                .getMethod(names[0] as String, Any::class.java, Any::class.java)
                        } as Method)
                        .invoke(null, decoder, decoder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // The result leaves out the four key characters, so a decrypted array of exactly four
            // characters gives an empty string.
            result[0] = String(decrypted, 4, decrypted.size - 4)
        }
        // endregion

        // region String Constants Decoding
        // Builds a string from a running sum over the encoded byte table
        private fun decodeBytes(offset: Int, startValue: Int, lengthSeed: Byte, result: Array<Any?>) {
            // With lengthSeed 0, doubledSeed is 0, the buffer holds one byte and lastIndex is 0,
            // so the loop returns on its first pass and never reads encodedBytes.
            val doubledSeed = lengthSeed * 2
            var index = offset + 4
            val encoded = encodedBytes

            var decrypted = 100 - startValue * 3
            val decodedBytes = ByteArray(1 - doubledSeed)
            val lastIndex = 0 - doubledSeed
            // When encodedBytes is null the start value is shifted by lastIndex, which is zero
            // when lengthSeed is 0.
            if (encoded == null) {
                decrypted = lastIndex + decrypted
            }

            var temp: Int = 0
            while (true) {
                index++
                decodedBytes[temp] = decrypted.toByte()
                if (temp == lastIndex) {
                    result[0] = String(CharArray(decodedBytes.size) { decodedBytes[it].toInt().and(0xff).toChar() })
                    return
                }
                // A longer result is built as a running sum, adding the next byte of encodedBytes
                // for each output byte.
                decrypted += encoded!![index]
                temp++
            }
        }

        /**
         * Left internal so the companion state can be reset from elsewhere in the module.
         */
        internal fun initEncoding() {
            encodedBytes = ByteArray(0)
            seedConstant = 155
        }
        // endregion

        // region Static Block Initialization
        init {
            initEncoding()
        }
        // endregion
    }

    // region Equality Check
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Organizations) return false
        return id == other.id && primary == other.primary
    }
    // endregion

    // region Hash Code Calculation
    override fun hashCode(): Int {
        // For example, a null id with primary true gives 0 * 31 + 1231 = 1231.
        return (id?.hashCode() ?: 0) * 31 + primary.hashCode()
    }
    // endregion

    // region Data String Representation
    override fun toString(): String {
        val id = this.id
        val primary = this.primary
        // The three decoded pieces come before the id, between the id and the flag, and after the
        // flag; a null id is appended as the text null.
        val sb = StringBuilder(49)
        val result = arrayOfNulls<Any>(1)
        decodeString("", ExpandableListView.getPackedPositionGroup(0L), result)
        sb.append((result[0] as String).intern()).append(id)
        val result1 = arrayOfNulls<Any>(1)
        decodeString("", ViewConfiguration.getMinimumFlingVelocity() shr 16, result1)
        sb.append((result1[0] as String).intern()).append(primary)
        val result2 = arrayOfNulls<Any>(1)
        decodeString("", TextUtils.getCapsMode("", 0, 0), result2)
        sb.append((result2[0] as String).intern())
        return sb.toString()
    }
    // endregion
}
// endregion
