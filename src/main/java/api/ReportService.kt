/*
 * Retrofit interface for the backend's usage reports of a device: the usage series, the usage
 * split by category, and the usage split by app. Each call is a GET whose arguments become query
 * parameters and whose response is parsed into the given type, emitted once by a Single or
 * signalled as its error.
 */
package api

import com.galnovel.dcm.usage.data.api.response.Usage
import com.galnovel.dcm.usage.data.api.response.UsageApps
import com.galnovel.dcm.usage.data.api.response.UsageCategories
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import timeline.DateTimeValue
import usagetypes.DataUnit
import usagetypes.RoamingType
import usagetypes.UsagePeriod

/** The backend's data usage reports for this device: the usage series, and the usage by category and by app. */
interface ReportService {
    /**
     * Retrofit leaves out a query parameter whose argument is null, so a null start, end, policy
     * type, unit, granularity or category is not sent at all; the Int and Boolean arguments are
     * always sent.
     */
    @GET("v1/devices/{guid}/usage")
    fun getUsage(@Query("start") start: DateTimeValue?, @Query("end") end: DateTimeValue?,
                 @Query("cellularPolicyType") cellularPolicyType: RoamingType?, @Query("maxCount") maxCount: Int,
                 @Query("excluded") excluded: Boolean, @Query("primaryDataType") primaryDataType: Boolean,
                 @Query("capType") capType: DataUnit?, @Query("granularity") granularity: UsagePeriod.Granularity?,
                 @Query("category") category: String?): Single<Usage>

    /**
     * Unlike getUsage, this call and getUsageApps also send secondaryDataType.
     */
    @GET("v1/devices/{guid}/usage/categories")
    fun getUsageCategories(@Query("start") start: DateTimeValue?, @Query("end") end: DateTimeValue?,
                           @Query("cellularPolicyType") cellularPolicyType: RoamingType?, @Query("maxCount") maxCount: Int,
                           @Query("excluded") excluded: Boolean, @Query("primaryDataType") primaryDataType: Boolean,
                           @Query("secondaryDataType") secondaryDataType: Boolean,
                           @Query("includeOther") includeOther: Boolean): Single<UsageCategories>

    @GET("v1/devices/{guid}/usage/apps")
    fun getUsageApps(@Query("start") start: DateTimeValue?, @Query("end") end: DateTimeValue?,
                     @Query("cellularPolicyType") cellularPolicyType: RoamingType?, @Query("maxCount") maxCount: Int,
                     @Query("excluded") excluded: Boolean, @Query("primaryDataType") primaryDataType: Boolean,
                     @Query("secondaryDataType") secondaryDataType: Boolean,
                     @Query("category") category: String?): Single<UsageApps>
}
