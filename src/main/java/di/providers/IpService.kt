package di.providers

import io.reactivex.Single
import retrofit2.http.GET
import status.ExtendedStatusResult

interface IpService {
    /**
     * Both calls hit the same root path, one returning a Single, one suspending.
     */
    @GET("/")
    fun fetchIpSingle(): Single<ExtendedStatusResult>

    @GET("/")
    suspend fun fetchIp(): ExtendedStatusResult
}
