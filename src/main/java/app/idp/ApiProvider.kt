/*
 * Builds the IdpConnectionsApi client. A private builder chains the given client, a base URL and
 * the converter factory, and createApi then asks the built object for an implementation of that
 * interface.
 */
package app.idp

import app.endpoint.EndpointFormatter
import c10.t_2
import f10.a_2
import qz.z_2

interface ApiProvider
{
    companion object RetrofitFactory
    {
        private fun buildRetrofit(client: z_2, baseUrl: String, gsonConverterFactory: a_2): t_2 =
            t_2.b_2()
                .c(baseUrl)
                .g(client)
                .b(gsonConverterFactory)
                .e()

        fun createApi(
            client: z_2,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: a_2
        ): IdpConnectionsApi
        {
            // The formatter turns the endpoint template into the base URL used for every request.
            val retrofit = buildRetrofit(client, apiSelector.formatEndpoint("https://apid%s/"), gsonConverterFactory)

            return retrofit.b(IdpConnectionsApi::class.java)
        }
    }
}
