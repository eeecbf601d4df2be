package app.intent

import android.content.Intent
import capabilities.AuthProvider
import com.galnovel.interfaces.auth.data.SeltaVel

/**
 * Both contract types take nullable type arguments; createLoginIntent never returns null.
 */
interface AuthIntentFactory {
    fun getAuthLoginContract(): d.a_2<AuthProvider?, SeltaVel?>
    fun getAuthRefreshContract(): d.a_2<SeltaVel?, SeltaVel?>
    fun createLoginIntent(): Intent
}
