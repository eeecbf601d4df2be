/*
 * Abstract Room database base that exposes a usage record DAO and a usage validation DAO.
 */
package com.galnovel.dcm.usagemonitoring.data.db

import app.usage.DbUsageValidationDao
import app.usage9.UsageRecordDao
import androidx.room.RoomDatabase

abstract class UsageDatabase : RoomDatabase() {

    abstract fun usageDao(): UsageRecordDao

    abstract fun monitoringDao(): DbUsageValidationDao

    companion object
}
