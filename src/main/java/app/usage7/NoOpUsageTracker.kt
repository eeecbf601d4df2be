/*
 * Satisfies the capability controller contract with empty bodies. Applying capabilities,
 * activating, deactivating and both trigger paths return at once, and no state is kept.
 */
package app.usage7

import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController
import app.usage5.UsageRecordBucket

/**
 * Controller that ignores all capabilities and triggers.
 */
class NoOpUsageTracker : ServiceCapabilityController {

    override suspend fun applyCapabilities(capabilities: List<UsageRecordBucket>?) {
    }

    override suspend fun activate() {

    }

    override suspend fun deactivate() {

    }

    override fun onTrigger(usageRecordTrigger: CapabilityTrigger) {

    }

    override suspend fun handleTrigger(trigger: CapabilityTrigger) {

    }
}
