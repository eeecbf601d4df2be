package app.network6

import api.StatusService
import retrofit2.Retrofit

/**
 * Factory class for network type services (Retrofit interfaces).
 */
interface StatusServiceModule {
    
    companion object {
        /**
         * Base URL and client come from the passed Retrofit. This only creates the service.
         */
        fun createStatusService(adapter: Retrofit): StatusService {
            return adapter.create(StatusService::class.java)
        }
    }

}
