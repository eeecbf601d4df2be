/*
 * Retrofit endpoint that streams Android threat snapshots as gzip-compressed CSV, asking for one
 * page of size 1000000.
 */
package omd.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming

interface ThreatSnapshotApi {
    @GET("/v1/apps/threats/snapshots?page=0&pageSize=1000000&osType=ANDROID")
    @Streaming
    @Headers(
        "Accept: text/csv",
        "Accept-Encoding: gzip",
    )
    suspend fun fetchSnapshots(): Response<ResponseBody>
}
