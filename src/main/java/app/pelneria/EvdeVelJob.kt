package app.pelneria

import app.restrictions.ApplicationRestrictionsReceiver
import listeners.SchedulerListener as JobScheduler2

class EvdeVelJob: ApplicationRestrictionsReceiver() {
    /**
     * Must be assigned before onRestrictionsChanged runs, or the lateinit access throws.
     */
    lateinit var evdeVelJobController: JobScheduler2

    override fun onRestrictionsChanged() {
        evdeVelJobController.schedule()
    }
}
