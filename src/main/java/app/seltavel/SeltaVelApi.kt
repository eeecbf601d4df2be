/*
 * Retrofit service for the idp-auth resource. The GET reads an AuthResponse inside a coroutine,
 * and the PUT sends a request body and returns an RxJava Completable.
 */
package app.seltavel

import app.auth2.AuthResponse
import carrier.IdpRequest as AuthenticationDetailsRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface SeltaVelApi {
    @GET("/v2/idp-auth/{guid}")
    suspend fun getSeltaVel(): AuthResponse

    @PUT("/v2/idp-auth/{guid}")
    fun updateSeltaVel(@Body authDetailsRequest: AuthenticationDetailsRequest): Completable
}
