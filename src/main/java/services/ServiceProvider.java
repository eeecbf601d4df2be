/*
 * Supplies the coroutine dispatcher from services.ProviderModule.INSTANCE, passing it through
 * Decorators.checkNotNull.
 */
package services;

import factory.Factory;
import preconditions.Decorators;

public final class ServiceProvider implements Factory {

  public static app.coroutines.CoroutineDispatcher create() {
    return Decorators.checkNotNull(services.ProviderModule.INSTANCE.provideCoroutineDispatcher());
  }

}
