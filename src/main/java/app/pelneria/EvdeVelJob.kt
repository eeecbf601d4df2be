package app.pelneria

import listeners.JobScheduler2

class EvdeVelJob: EventFactory() {
    /**
     * Must be assigned before runJob runs, or the lateinit access throws.
     */
    lateinit var evdeVelJobController: JobScheduler2

    override fun runJob() {
        evdeVelJobController.execute()
    }
}
