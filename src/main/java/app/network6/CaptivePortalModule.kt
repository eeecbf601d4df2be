package app.network6

import captiveportal.CaptivePortalService
import retrofit2.Retrofit

/**
 * Factory class for network type services (Retrofit interfaces).
 */
interface CaptivePortalModule {
    
    companion object {
        /**
         * The service uses whatever base URL and client the given Retrofit was built with.
         */
        fun createCaptivePortalService(adapter: Retrofit): CaptivePortalService {
            return adapter.create(CaptivePortalService::class.java)
        }
    }
}
