package di.providers

import lw.r_2
import retrofit2.http.GET
import status.ExtendedStatusResult

interface IPService {
    /**
     * Both calls hit the same root path, one returning r_2, one suspending.
     */
    @GET("/")
    fun fetchIpSingle(): r_2<ExtendedStatusResult>

    @GET("/")
    suspend fun fetchIp(): ExtendedStatusResult
}
