/*
 * Holds a user's guid together with their customer id.
 */
package credentials

data class UserIdentifiers(
        val guid: String,
        val customerId: String
)
