/*
 * Runs a usage check by taking a ServiceCapabilityController from the injected provider on each
 * call and passing it the TIME trigger.
 */
package com.galnovel.dcm.service.usage

import javax.inject.Provider as a_2
import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController

class DataUsagePresenter(
    private val dataUsageCollectorProvider: a_2<ServiceCapabilityController>
) : UsagePresenter {

    override suspend fun checkUsage() {
        dataUsageCollectorProvider.get().handleTrigger(CapabilityTrigger.TIME)
    }
}
