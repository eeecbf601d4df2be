package app.pelneria

import android.content.BroadcastReceiver
import app.restrictions.RestrictionsFilterSource

class EvdeVelJobReceiverFactory: RestrictionsFilterSource() {
    override fun getReceiver(): BroadcastReceiver {
        // Returns a new EvdeVelJob on every call; nothing is cached.
        return EvdeVelJob()
    }
}
