/*
 * Retrofit interface for a GET of the server root path, returning the raw, unconverted response.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.GET;

public interface RootApiClient {
    @GET("/")
    Single<Response<ResponseBody>> fetchRoot();
}
