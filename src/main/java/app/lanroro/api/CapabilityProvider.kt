package app.lanroro.api

import app.usage5.UsageRecord
import app.usage5.UsageRecordBucket

interface CapabilityProvider {

    /**
     * Returns all buckets. getPendingCapabilities returns only the ones not yet applied.
     */
    suspend fun getCapabilities(): List<UsageRecordBucket>?

    /**
     * Returns capabilities that have not been applied yet.
     *
     * @return a list of not applied capabilities, or null when there are none
     */
    suspend fun getPendingCapabilities(): List<UsageRecordBucket>?
    suspend fun getSubscriptions(): List<UsageRecord>?

}
