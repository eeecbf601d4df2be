package pelrador

import app.model2.NetworkSnapshot
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The IPD beacon's host: the device's network snapshot posted to the beacon's path. */
interface IpdApi {
    @POST
    fun send(@Url path: String, @Body request: NetworkSnapshot): Single<Response<ResponseBody>>
}
