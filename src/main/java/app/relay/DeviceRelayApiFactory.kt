package app.relay

import app.endpoint.EndpointFormatter
import c10.f_2
import c10.t_2
import e10.g_2
import f10.a_2
import qz.z_2

interface DeviceRelayApiFactory {

    companion object Factory {

        private fun buildRetrofit(
            client: z_2,
            baseUrl: String,
            converterFactory: f_2.a_2
        ): t_2 {
            // The converter factory passed in decides how bodies are read and written. Both
            // adapters go in before it.
            return t_2.b_2()
                .c(baseUrl)
                .g(client)
                .a(d10.g_2.d())
                .a(g_2.d())
                .b(converterFactory)
                .e()
        }

        fun createRestAdapter(
            client: z_2,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: a_2
        ): t_2 {
            return buildRetrofit(
                client = client,
                baseUrl = apiSelector.formatEndpoint("https://drs%s/"),
                converterFactory = gsonConverterFactory
            )
        }

        fun createService(restAdapter: t_2): DeviceRelayService {
            // Each call creates a new service instance from restAdapter.
            return restAdapter.b(DeviceRelayService::class.java)
        }


    }

}
