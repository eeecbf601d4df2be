/*
 * Declares a suspending read of an identifier that may return null.
 */
package device.status

interface IdentifierSource {
    suspend fun readIdentifier(): String?
}
