/*
 * Enumerates authentication providers; AZURE, OKTA and GOOGLE are valid, while NONE and
 * UNSUPPORTED are not.
 */
package capabilities

enum class AuthProvider constructor(
    private val isValidProvider: Boolean,
) {
    AZURE(true),
    OKTA(true),
    GOOGLE(true),
    NONE(false),
    UNSUPPORTED(false);

    /**
     * Is valid provider
     */
    val isValid = isValidProvider
}
