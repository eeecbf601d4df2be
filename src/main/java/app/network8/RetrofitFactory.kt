package app.network8

import c10.f_2
import c10.t_2
import e10.g_2
import qz.z_2

object RetrofitFactory {
    /**
     * The instance is built from the given base URL, client and converter factory.
     */
    fun createRetrofit(client: z_2, baseUrl: String, gsonConverterFactory: f_2.a_2): t_2 =
            t_2.b_2()
                    .c(baseUrl)
                    .g(client)
                    .a(g_2.d())
                    .b(gsonConverterFactory)
                    .e()
}
