package app.pelneria

import android.content.BroadcastReceiver
import app.restrictions.RestrictionsFilterSource
import listeners.SchedulerListener as JobScheduler2

class EvdeVelJobReceiverFactory(private val evdeVelJobController: JobScheduler2): RestrictionsFilterSource() {
    override val receiver: BroadcastReceiver
        // Returns a new EvdeVelJob on every read, handed the job controller; nothing is cached.
        get() = EvdeVelJob().also { it.evdeVelJobController = evdeVelJobController }
}
