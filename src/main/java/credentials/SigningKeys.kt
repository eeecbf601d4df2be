/*
 * Holds an API key paired with its secret key as one value.
 */
package credentials

data class SigningKeys(
        val apiKey: String,
        val secretKey: String
)
