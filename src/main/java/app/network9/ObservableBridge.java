package app.network9;

import c10.t_2;

import qz.z_2;

public final class ObservableBridge implements fy.a_2 {
  public static t_2 provide(
      z_2 httpClient,
      gl.a_2 endpointFormatter,
      f10.a_2 gsonConverterFactory
  ) {
    // Passes the three arguments to NetworkModule.createRetrofit in the order received.
    return jw.b_2.d(
        NetworkModule.Companion.createRetrofit(
            httpClient, endpointFormatter, gsonConverterFactory)
    );
  }
}
