/*
 * Declares a HEAD request to the root path and returns only the response.
 */
package app.di.usage

import retrofit2.Response
import retrofit2.http.HEAD

interface ConnectivityService {
    /* Retrofit interface */
    @HEAD("/")
    suspend fun probe() : Response<Void?>

}
