package app.di.usage

import c10.Response
import g10.g_2

interface ConnectivityService {
    /* Retrofit interface */
    @g_2("/")
    suspend fun probe() : Response<Void?>

}
