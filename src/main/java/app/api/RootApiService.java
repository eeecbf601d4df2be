/*
 * Declares the same single call as RootApiClient: a Retrofit GET of the server root that returns
 * the raw response.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.GET;

public interface RootApiService {
    @GET("/")
    Single<Response<ResponseBody>> fetchRoot();
}
