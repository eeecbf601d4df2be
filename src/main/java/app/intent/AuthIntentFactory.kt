package app.intent

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import capabilities.AuthProvider
import com.galnovel.interfaces.auth.data.SeltaVel

/**
 * Contracts for the sign-in screen and the Okta sign-in; createSignInIntent never returns null.
 */
interface AuthIntentFactory {
    fun getAuthResultContract(): ActivityResultContract<AuthProvider, SeltaVel?>
    fun getAuthRefreshContract(): ActivityResultContract<SeltaVel, SeltaVel?>
    fun createSignInIntent(): Intent
}
