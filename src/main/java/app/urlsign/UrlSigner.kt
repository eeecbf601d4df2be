package app.urlsign

import android.net.Uri
import android.util.Base64
import timber.log.Timber
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

open class UrlSigner {
    private fun pathWithQuery(path: String?): String? {
        val uri = path?.let { Uri.parse(path) }
        return when {
            // Only the path and query are signed, so a change of scheme or host keeps the same
            // signature.
            uri?.query != null -> uri.path + "?" + uri.query
            uri != null -> uri.path
            else -> null
        }
    }

    /**
     * Generates a signed value.
     *
     * @param secret The secret key.
     * @param path The path to sign (including query parameters)
     * @param timeStamp The timestamp (ts) of the signature in ms.
     * @return The signature (sig).
     */
    open fun sign(timeStamp: Long, path: String?, secret: String?): String? =
        secret?.toByteArray()?.let {
            createMac(it)?.run {
                // For example, ts 1000 and "/a?b=1" give "ts=1000;path=/a?b=1;". A null path gives
                // "path=null".
                val text = "ts=$timeStamp;path=${pathWithQuery(path)};"
                val result = doFinal(text.toByteArray())
                // NO_WRAP keeps the signature on a single line with no trailing newline.
                Base64.encodeToString(result, Base64.NO_WRAP)
            }
        }

    /**
     * Returns null instead of throwing when the algorithm is unavailable or the key is rejected.
     */
    open fun createMac(key: ByteArray): Mac? {
        return try {
            val secretKey = SecretKeySpec(key, HMAC_SHA_1)
            val mac = Mac.getInstance(HMAC_SHA_1)
            mac.init(secretKey)
            mac
        } catch (e: NoSuchAlgorithmException) {
            Timber.wtf(e, "Mac algorithm does not exist: %s", HMAC_SHA_1)
            null
        } catch (e: InvalidKeyException) {
            Timber.wtf(e, "Mac algorithm cannot be null")
            null
        }
    }

    companion object {
        private const val HMAC_SHA_1 = "HmacSHA1"
    }
}
