/*
 * Turns a Gson into the f10.a_2 made by RetrofitModule.provider, returning jw.b_2.d's result.
 */
package app.di3;

import com.google.gson.Gson;

public final class GsonProvider implements fy.a_2 {
    public static f10.a_2 provideSerializerAdapter(Gson gson) {
        return jw.b_2.d(RetrofitModule.provider.provideConverterFactory(gson));
    }
}
