package app.lanroro.api

import app.usage5.UsageRecordBucket

interface ServiceCapabilityController  {
    fun onTrigger(trigger: CapabilityTrigger)
    /**
     * A null list is allowed here, so implementations must handle it.
     */
    suspend fun applyCapabilities(capabilityBuckets: List<UsageRecordBucket>?)
    suspend fun handleTrigger(trigger: CapabilityTrigger)
    suspend fun activate()
    suspend fun deactivate()

}
