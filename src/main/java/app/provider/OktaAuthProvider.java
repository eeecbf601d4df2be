package app.provider;

import android.content.Context;

import com.okta.oidc.Okta;

/**
 * Builds a synchronous web-auth builder for a context via OktaBuilderProvider and returns the
 * result of jw.b_2.d.
 */
public final class OktaAuthProvider implements fy.a_2<Okta.SyncWebAuthBuilder> {
  public static Okta.SyncWebAuthBuilder provideOktaAuth(Context context) {
    return jw.b_2.d(OktaBuilderProvider.INSTANCE.createBuilder(context));
  }
}
