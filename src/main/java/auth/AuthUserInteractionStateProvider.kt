package auth

/**
 * Whether signing in needs the user's interaction now.
 */
interface AuthUserInteractionStateProvider {
    fun isEnabled(): Boolean
}
