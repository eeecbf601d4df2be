/*
 * Models a set of authorization claims as a data class whose fields carry JSON key annotations,
 * and builds its text form from labels recovered at run time. toString calls one of the two
 * companion decoders for each label, and each decoder writes its result into a one-element array.
 * Both decoders call helper methods found by reflection and store them in ReflectionCache.methods
 * under fixed integer keys, so a lookup happens only while its slot is empty. decodeName builds
 * the method names for those lookups from nameBytes, and equals and hashCode use all six
 * constructor fields in the same order.
 */
package com.selbevia.origo.sso.response

import json.JsonKey

import com.cipher.runtime.CharDecoder
import com.cipher.runtime.CipherIndex

import java.lang.reflect.Method

import reflection.ReflectionCache

/**
 * Holds the contents of the authorization details: the sub, aud and passport,
 * together with the iss, exp and iat values.
 */
data class AuthorizationDetails(
  @JsonKey("sub") var sub: String = "",
  @JsonKey("aud") var aud: String = "",
  @JsonKey("com.hidglobal.origo.passport") var passport: Passport = Passport(),
  @JsonKey("iss") var iss: String = "",
  @JsonKey("exp") var exp: Long,
  @JsonKey("iat") var iat: Long
){
  companion object {
    private val nameBytes: ByteArray = byteArrayOf()
    private val nameSeed = 154
    /**
     * stringKey is XORed with a constant before CharDecoder.decode and passed unchanged to the
     * per-char helper. Because these keys are vars, changing any of them changes every label
     * decoded afterwards.
     */
    private var stringKey = 5287823790894694540L
    private var shiftKeyFirst = '\u4225'
    private var mixKeySecond = '\ud94b'
    private var shiftKeySecond = '\u3890'
    private var mixKeyFirst = '\ueb25'

    /**
     * Decodes an encrypted string; the result is stored in out[0].
     */
    private fun decryptString(encoded: String?, length: Int, out: Array<Any?>) {
      // A null input gives null chars, which reach CharDecoder.decode as they are.
      val chars = encoded?.toCharArray()
      val decoder = CharDecoder()
      val decoded = CharDecoder.decode(stringKey xor 0xe4deca9b873a4447uL.toLong(), chars, length)
      decoder.position = 4
      while (decoder.position < decoded.size) {
        val position = decoder.position
        // offset counts from the end of the prefix, so position 6 gives offset 2.
        decoder.offset = position - 4
        val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
        val offset = decoder.offset.toLong()
        val methods = ReflectionCache.methods
        val charValue: Char
        try {
          var method = methods[-1175989858]
          if (method == null) {
            val owner = ReflectionCache.loadClass(793, 19, 60844.toChar()) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(-1, 8, 0, name)
            val longType = Long::class.javaPrimitiveType
            method = owner.getMethod(name[0] as String, longType, longType, longType)
            methods[-1175989858] = method
          }
          // The helper receives the mixed code, the offset and stringKey, and its Char replaces
          // decoded[position] in place.
          charValue = (method as Method).invoke(null, mixed, offset, stringKey) as Char
        } catch (e: Throwable) {
          // Rethrows the exception raised inside the helper instead of the reflection wrapper. If
          // the wrapper has no cause, it is rethrown as is.
          throw e.cause ?: e
        }
        decoded[position] = charValue
        try {
          // Nothing else in this loop changes decoder.position, so the loop ends only if this
          // helper, called with decoder as both arguments, moves it forward.
          var method = methods[-137539324]
          if (method == null) {
            val owner = ReflectionCache.loadClass(812, 27, 0.toChar()) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(-1, 5, 0, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
            methods[-137539324] = method
          }
          (method as Method).invoke(null, decoder, decoder)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      out[0] = String(decoded, 4, decoded.size - 4)
    }

    /**
     * Decodes an encrypted string of character pairs; the result is stored in out[0].
     */
    private fun decryptPairs(encoded: String?, length: Int, out: Array<Any?>) {
      // Unlike decryptString, a null input throws here.
      val chars = encoded!!.toCharArray()
      val cipherIndex = CipherIndex()
      val decoded = CharArray(chars.size)
      cipherIndex.index = 0
      val pair = CharArray(2)
      // Each step reads chars at start and start + 1, so the input must hold an even number of
      // chars.
      while (cipherIndex.index < chars.size) {
        val start = cipherIndex.index
        pair[0] = chars[start]
        pair[1] = chars[start + 1]
        // sum starts at 58224 and falls by 40503 in each of the 16 rounds. It is 17721 after round
        // one and -22782 after round two.
        var sum = 58224
        var round = 0
        while (round < 16) {
          val second = pair[1]
          val first = pair[0]
          // The first char, sum and the first char shifted left by 4 are combined with a key made
          // from shiftKeyFirst, which is XORed and then cut to 16 bits by toChar.
          val mixed = (first.code + sum) xor
              ((first.code shl 4) + (shiftKeyFirst.code.toLong() xor 0xcfae8f6b856843d1uL.toLong()).toInt().toChar().code)
          val shifted = first.code ushr 5
          val methods = ReflectionCache.methods
          val charValue: Char
          try {
            var method = methods[1624869178]
            if (method == null) {
              val owner = ReflectionCache.loadClass(1053, 19, 19058.toChar()) as Class<*>
              val nameBase = nameBytes[0]
              val name = arrayOfNulls<Any>(1)
              decodeName(-1, nameBase, (nameBase - 3).toByte(), name)
              val intType = Int::class.javaPrimitiveType
              method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
              methods[1624869178] = method
            }
            // The helper's result replaces pair[1]. The second half of the round then reads this
            // new value, so the two halves must run in this order.
            charValue = (method as Method).invoke(null, second.code, mixed, shifted, mixKeyFirst.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          pair[1] = charValue
          // This half mirrors the first, with shiftKeySecond and mixKeySecond, and updates pair[0]
          // from the new pair[1].
          val firstAgain = pair[0]
          val mixedAgain = (charValue.code + sum) xor
              ((charValue.code shl 4) + (shiftKeySecond.code.toLong() xor 0xcfae8f6b856843d1uL.toLong()).toInt().toChar().code)
          val shiftedAgain = charValue.code ushr 5
          val nextValue: Char
          try {
            var method = methods[1624869178]
            if (method == null) {
              val owner = ReflectionCache.loadClass(1053, 19, 19058.toChar()) as Class<*>
              val nameBase = nameBytes[0]
              val name = arrayOfNulls<Any>(1)
              decodeName(-1, nameBase, (nameBase - 3).toByte(), name)
              val intType = Int::class.javaPrimitiveType
              method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
              methods[1624869178] = method
            }
            nextValue = (method as Method).invoke(null, firstAgain.code, mixedAgain, shiftedAgain, mixKeySecond.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          pair[0] = nextValue
          sum -= 40503
          round++
        }
        val index = cipherIndex.index
        // Each finished pair goes back to the same index it was read from.
        decoded[index] = pair[0]
        decoded[index + 1] = pair[1]
        try {
          val methods = ReflectionCache.methods
          // As in decryptString, the loop moves on only if this helper, called with cipherIndex
          // twice, advances cipherIndex.index.
          var method = methods[-730101155]
          if (method == null) {
            val owner = ReflectionCache.loadClass(122, 18, 15703.toChar()) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(-1, 0, 0, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
            methods[-730101155] = method
          }
          (method as Method).invoke(null, cipherIndex, cipherIndex)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Only the first length chars are kept, so length must not be larger than the input, or the
      // String constructor throws.
      out[0] = String(decoded, 0, length)
    }

    /**
     * Builds a reflective method name from [nameBytes]; the result is stored in out[0].
     */
    private fun decodeName(start: Int, base: Byte, count: Byte, out: Array<Any?>) {
      // The name has count * 3 + 1 bytes. With count 0 the loop stores a single byte, 105 - base,
      // and returns without reading nameBytes.
      val last = count * 3
      val bytes = nameBytes
      var value = 105 - base
      // position is incremented before each read, so the first byte read is nameBytes[start + 5].
      var position = start + 4
      val result = ByteArray(last + 1)
      var index = 0
      while (true) {
        result[index] = value.toByte()
        if (index == last) {
          // ISO_8859_1 turns each byte into exactly one char. toByte keeps only the low 8 bits of
          // value.
          out[0] = String(result, Charsets.ISO_8859_1)
          return
        }
        position++
        val next = bytes[position]
        index++
        value = -next + value
      }
    }
  }


  /**
   * Compares all fields.
   */
  override fun equals(other: Any?) : Boolean {
    // Checks identity first, so comparing an object with itself skips the field checks.
    if (this === other) return true
    if (other !is AuthorizationDetails) return false

    if (sub != other.sub) return false
    if (aud != other.aud) return false
    if (passport != other.passport) return false
    if (iss != other.iss) return false
    if (exp != other.exp) return false
    if (iat != other.iat) return false

    return true
  }


  /**
   * Uses the same six fields as equals, combined with the usual multiplier of 31, so equal objects
   * get equal hashes.
   */
  override fun hashCode() : Int {
    var result = sub.hashCode()
    result = 31 * result + aud.hashCode()
    result = 31 * result + passport.hashCode()
    result = 31 * result + iss.hashCode()
    result = 31 * result + exp.hashCode()
    result = 31 * result + iat.hashCode()

    return result
  }


  override fun toString(): String {
    // 165 only sets the starting capacity, and the builder grows if the text is longer.
    val stringBuilder = StringBuilder(165)

    // Each label is decoded into its own array, interned, and followed by its field's value. The
    // final decode adds a closing suffix with no value after it.
    val subLabel = arrayOfNulls<Any>(1)
    decryptString("", 1, subLabel)
    stringBuilder.append((subLabel[0] as String).intern()).append(sub)
    val audLabel = arrayOfNulls<Any>(1)
    decryptPairs("", 6, audLabel)
    stringBuilder.append((audLabel[0] as String).intern()).append(aud)
    val passportLabel = arrayOfNulls<Any>(1)
    decryptString("", 1, passportLabel)
    stringBuilder.append((passportLabel[0] as String).intern()).append(passport)
    val issLabel = arrayOfNulls<Any>(1)
    decryptString("", 1, issLabel)
    stringBuilder.append((issLabel[0] as String).intern()).append(iss)
    val expLabel = arrayOfNulls<Any>(1)
    decryptString("", 1, expLabel)
    stringBuilder.append((expLabel[0] as String).intern()).append(exp)
    val iatLabel = arrayOfNulls<Any>(1)
    decryptString("", 1, iatLabel)
    stringBuilder.append((iatLabel[0] as String).intern()).append(iat)
    val suffix = arrayOfNulls<Any>(1)
    decryptString("", 1, suffix)
    stringBuilder.append((suffix[0] as String).intern())

    return stringBuilder.toString()
  }
}
