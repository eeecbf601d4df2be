/*
 * Contract for a suspending remote fetch triggered for a given ResetReason.
 */
package remote

import app.reset.ResetReason

interface RemoteFetcher {
    suspend fun fetch(reason: ResetReason)
}
