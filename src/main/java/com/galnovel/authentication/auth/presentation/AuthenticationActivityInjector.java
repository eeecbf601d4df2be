package com.galnovel.authentication.auth.presentation;

/**
 * The generated component is cast to this to fill AuthenticationActivity's fields.
 */
public interface AuthenticationActivityInjector {
  void inject(AuthenticationActivity authenticationActivity);
}
