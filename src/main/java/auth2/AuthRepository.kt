package auth2

import app.policy2.ThreatConfig

interface AuthRepository {
    val session: ThreatConfig?

    suspend fun signIn()

    suspend fun isSignedIn(): Boolean
}
