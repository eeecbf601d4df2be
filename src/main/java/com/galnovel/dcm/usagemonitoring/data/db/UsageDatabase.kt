package com.galnovel.dcm.usagemonitoring.data.db

import app.usage.DbUsageValidationDao
import app.usage9.UsageRecordDao
import w2.w_2

/**
 * Exposes the usage record DAO and the usage validation DAO.
 */
abstract class UsageDatabase : w_2() {

    abstract fun usageDao(): UsageRecordDao

    abstract fun monitoringDao(): DbUsageValidationDao

    companion object
}
