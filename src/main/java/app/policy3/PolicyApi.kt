/*
 * Declares the GET call that fetches a device's resolved policy as an RxJava 3 Single.
 */
package app.policy3

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

interface PolicyApi {
    @GET("user/v3/{customerId}/devices/{guid}/resolvedPolicy")
    fun getResolvedPolicy(): Single<ResolvedPolicy>
}
