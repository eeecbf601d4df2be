/*
 * Builds the additional info service. The base URL comes from passing a fixed template through the
 * endpoint formatter, and Retrofit then creates an implementation of AdditionalInfoService.
 */
package additionalinfo

import app.endpoint.EndpointFormatter
import app.network8.RetrofitFactory
import deviceinfo.api.AdditionalInfoService
import f10.a_2
import qz.z_2

interface AdditionalInfoServices {
    companion object {
        fun createService(
            client: z_2,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: a_2
        ): AdditionalInfoService {
            return RetrofitFactory.buildRetrofit(
                client,
                apiSelector.formatEndpoint("https://eu%s/"),
                gsonConverterFactory
            ).create(
                AdditionalInfoService::class.java
            )
        }
    }
}
