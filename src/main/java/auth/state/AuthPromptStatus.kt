package auth.state

/**
 * Whether the user has already been asked to sign in.
 */
interface AuthPromptStatus {
    val isUserPrompted: Boolean
}
