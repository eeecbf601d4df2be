package com.selbevia.origo.analytics.presentation

import android.content.Context
import com.selbevia.origo.analytics.error.MelErrorCode
import com.selbevia.origo.analytics.error.MelEventTrackException
import com.selbevia.origo.analytics.error.MelSdkError

/*
 * Class which returns @MelAnalyticsBaseApi based on the configuration provided in the builder
 *
 * */
@Suppress("unused")
class MelBuilder(
    private val context: Context,
    private val appId: String,
    private val apiKey: String,
    private val invitationCode: String,
    ) {

    /*Variable description
    apiRetryCount = number of times APIs are retried. Default is 3. Min 0 times, Max 5 times
    batchSize = Default is 20. Min is 1, Max is 50
    batchSyncInterval = Default is 1 minute , Min is 1 seconds, Max is 60 minutes
    dataStorageLimit = Default 100 records, Min is 1 record, Max value is 25811
    dataStorageTimeLimit = Default value is  max 62 days, Min is 1 seconds, Max is 372 days
    buildEnvironment = Default is PROD
    * */

    private var apiRetryCount:Int = 3
    private var batchSize:Int = 20
    /**
     * 60000 ms is the 1-minute default.
     */
    private var batchSyncInterval:Long = 60000L
    private var dataStorageLimit:Int = 100
    /**
     * Stored in milliseconds: 62 × 86400000 = 5356800000.
     */
    private var dataStorageTimeLimit:Long = 5356800000L // Data vault time of 62 days
    private var buildEnvironment = MelBuildEnvironments.PROD
    private var errorHandler:((MelSdkError)->Unit)?=null


    private fun validateConfig(): MelErrorCode {
        // Checks run in this order and the first failure wins, so only one error code is reported
        // even when several settings are invalid.
        return when{
            appId.isBlank() ->  MelErrorCode.MEL_INVALID_APP_ID
            apiKey.isBlank() ->  MelErrorCode.MEL_INVALID_API_KEY
            invitationCode.isBlank() ->  MelErrorCode.MEL_INVALID_INVITATION_CODE
            // Inclusive range 1..50; zero and negative values are rejected.
            batchSize <= 0 || batchSize > 50-> MelErrorCode.MEL_INVALID_BATCH_LIMIT
            apiRetryCount < 0 || apiRetryCount > 5-> MelErrorCode.MEL_INVALID_RETRY_LIMIT
            // Allowed range is 1 second (1000) to 1 hour (3600000), both ends inclusive.
            batchSyncInterval < 1000L || batchSyncInterval > 3600000L-> MelErrorCode.MEL_INVALID_BATCH_SYNC_INTERVAL
            // Inclusive range 1..25811 records.
            dataStorageLimit <= 0 || dataStorageLimit > 25811-> MelErrorCode.MEL_INVALID_DATA_STORAGE_LIMIT
            // Bounds are in milliseconds: 1000 is 1 second, and 32140800000 is 372 days (372 ×
            // 86400000).
            dataStorageTimeLimit < 1000L || dataStorageTimeLimit > 32140800000L -> MelErrorCode.MEL_INVALID_DATA_STORAGE_TIME_LIMIT
            else -> MelErrorCode.ALL_OK
        }
    }

    /*
    * Returns the instance of @MelAnalyticsBaseApi based on the data set in @MelBuilder
    */
    @Throws(MelEventTrackException::class)
    fun build():MelAnalyticsBaseApi {
        val validatedCode = validateConfig()

        // The optional error handler gets the same code and message before the exception is
        // thrown, so a caller that only set a handler still sees why build failed.
        if (validatedCode != MelErrorCode.ALL_OK){
            errorHandler?.invoke(MelSdkError(code = validatedCode.name, msg = validatedCode.message))
            throw MelEventTrackException(validatedCode.message)
        }

        return MelApiProvider.createApi(
            context,
            this,
            errorHandler
        )
    }

    internal fun getApiRetryCount():Int = apiRetryCount

    internal fun getAppId():String = appId

    internal fun getApiKey():String = apiKey

    internal fun getInvitationCode():String = invitationCode

    internal fun getBatchSize():Int = batchSize

    internal fun getDataStorageTimeLimit():Long = dataStorageTimeLimit

    internal fun getDataStorageLimit():Int = dataStorageLimit

    internal fun getBuildEnvironment():MelBuildEnvironments = buildEnvironment

    internal fun getBatchSyncInterval():Long = batchSyncInterval

    fun setErrorHandler(handler:(MelSdkError)->Unit): MelBuilder{
        errorHandler = handler
        return this
    }

    /*
   * @param retryCount -> Conveys the number of times the api hit is retried
   * Default is 3. Min is 0 times, Max is 5 times
   */
    fun setApiRetryCount(retryCount:Int): MelBuilder{
        // Setters store values without checking them; out-of-range values are only rejected when
        // build calls validateConfig.
        apiRetryCount = retryCount
        return this
    }
    /*
    * @param interval -> Interval between sync in milliseconds
    * Default is 1 minute , Min is 1 second, Max is 1 hour
    */
    fun setBatchSyncInterval(interval:Long): MelBuilder{
        batchSyncInterval = interval
        return this
    }

    /*
    * @param batchLimit -> Batch limit
    * Default is 20 , Min is 1, Max is 50.
    */
    fun setBatchLimit(batchLimit:Int): MelBuilder{
        batchSize = batchLimit
        return this
    }

    /*
    * @param timeLimit -> Amount of time till which data should be saved
    * Default is 62 days. Min is 1 seconds, Max is 372 days.
    */
    fun setDataStorageTimeLimit(timeLimit:Long): MelBuilder{
        dataStorageTimeLimit = timeLimit
        return this
    }

    /*
    * @param dataStorageLimit -> Amount of data vault limit (space to hold the date)
    * Default is 100. Min is 1 possibilities, Max is 25811 possibilities.
    */
    fun setDataStorageLimit(dataStorageLimit:Int): MelBuilder{
        this.dataStorageLimit = dataStorageLimit
        return this
    }

    /*
    * @param buildEnvironment -> Build environment
    * Default is PROD.
    */
    fun setBuildEnvironment(buildEnvironment:MelBuildEnvironments): MelBuilder{
        this.buildEnvironment = buildEnvironment
        return this
    }
}
