/*
 * Turns a given Retrofit into an EnrollmentApi, which inherits that Retrofit's base URL, client
 * and converters.
 */
package api

import enrollment.api.EnrollmentApi
import retrofit2.Retrofit

interface EnrollmentModule {

    companion object Provider {
        fun createEnrollmentService(adapter: Retrofit): EnrollmentApi {
            return adapter.create(EnrollmentApi::class.java)
        }
    }
}
