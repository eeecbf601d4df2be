package navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.galnovel.authentication.auth.presentation.AuthenticationActivity
import com.galnovel.interfaces.auth.data.SeltaVel

/**
 * The sign-in screen with the device's identity provider; its result is the sign-in, or null when
 * the flow ended without one.
 */
class AuthenticationActivityNavigation {
    fun contract(): ActivityResultContract<Unit, SeltaVel?> = object : ActivityResultContract<Unit, SeltaVel?>() {
        override fun createIntent(context: Context, input: Unit): Intent = AuthenticationActivity.createBaseIntent(context)

        override fun parseResult(resultCode: Int, intent: Intent?): SeltaVel? =
            intent?.extras?.getParcelable(AuthenticationActivity.IDP_AUTHENTICATION)
    }
}
