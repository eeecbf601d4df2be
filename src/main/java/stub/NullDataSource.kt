/*
 * Implements CapabilityProvider with methods that return null for every query, so callers get no
 * capabilities, pending capabilities or subscriptions.
 */
package stub

import app.lanroro.api.CapabilityProvider
import app.usage5.UsageRecord
import app.usage5.UsageRecordBucket

class NullDataSource : CapabilityProvider {
    override suspend fun getCapabilities(): List<UsageRecordBucket>? {
        return null
    }

    override suspend fun getPendingCapabilities(): List<UsageRecordBucket>? {
        return null
    }

    override suspend fun getSubscriptions(): List<UsageRecord>? {
        return null
    }
}
