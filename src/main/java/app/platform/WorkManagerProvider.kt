/*
 * Supplies, through a companion factory, whatever v_2.g returns for an application context.
 */
package app.platform

import android.content.Context
import j3.v_2

interface WorkManagerProvider {
    companion object WorkManagerFactory {
        fun getWorkManager(appContext: Context): v_2 {
            return v_2.g(appContext)
        }
    }
}
