/*
 * Passes the context, header interceptor, cache and httpClient to PicassoProvider.INSTANCE.create
 * and returns that result after jw.b_2.d.
 */
package app.image;

import android.content.Context;

import app.http.HeaderInterceptor;

import cache.Cache;

import com.squareup.picasso.u_2;

public final class PicassoProvider2 implements fy.a_2 {
    public static u_2 providePicasso(Context context, HeaderInterceptor headerInterceptor, Cache cache, qz.z_2 httpClient) {
        return jw.b_2.d(PicassoProvider.INSTANCE.create(context, headerInterceptor, cache, httpClient));
    }
}
