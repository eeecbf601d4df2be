/*
 * Declares a suspending authentication check whose Boolean result may be null.
 */
package auth.state

interface AsyncAuthCheck {
    suspend fun checkAuthentication(): Boolean?
}
