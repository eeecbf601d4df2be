package app.portalapi

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The captive portal test page: a network that answers it with something else than the page
 * holds the device behind a captive portal.
 */
interface CaptivePortalApi {
    @GET("v1/index.html")
    fun fetchTestPage(): Observable<Response<ResponseBody>>
}
