/*
 * Exposes the platform KeyguardManager, taken from the given Context's system services and cast to
 * its type.
 */
package app.di2

import android.app.KeyguardManager
import android.content.Context

interface SystemModule {
    companion object {
        fun provideKeyguardManager(context: Context): KeyguardManager {
            return context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        }
    }
}
