package sslcheck

import com.google.gson.annotations.SerializedName

/**
 * What the two SSL stripping probes found: an HTTPS redirect turned into HTTP, and a web form
 * whose action was turned into HTTP.
 */
data class SslCheckResult(
    @SerializedName("redirect") val isRedirectStripped: Boolean,
    @SerializedName("webForm") val isWebFormStripped: Boolean
)
