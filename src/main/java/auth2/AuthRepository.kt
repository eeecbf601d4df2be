/*
 * Exposes a nullable threat policy with suspend operations to clear and update it.
 */
package auth2

import app.policy2.ThreatConfig

interface AuthRepository {
    val policy: ThreatConfig?

    suspend fun clearPolicy()

    suspend fun updatePolicy(): Boolean
}
