package di.providers

import io.reactivex.Observable
import retrofit2.http.GET
import status.ExtendedStatusResult

interface IpService {
    /**
     * Both calls hit the same root path, one returning an Observable, one suspending.
     */
    @GET("/")
    fun fetchIpSingle(): Observable<ExtendedStatusResult>

    @GET("/")
    suspend fun fetchIp(): ExtendedStatusResult
}
