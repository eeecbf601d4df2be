/*
 * Builds a Gson from the given com.google.gson.e_2 through GsonModule.provider and returns the
 * value jw.b_2.d gives back.
 */
package app.di3;

import com.google.gson.Gson;

public final class GsonInstanceProvider implements fy.a_2 {
    public static Gson provideGsonInstance(com.google.gson.e_2 gsonBuilder) {
        return jw.b_2.d(GsonModule.provider.provideGson(gsonBuilder));
    }
}
