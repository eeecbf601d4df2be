/*
 * Lazily builds one shared header provider whose getKey and getSecret return the production key
 * and secret through JNI-bound static methods.
 */
package com.galnovel.data.api.autodiscovery;

/**
 * Auto discovery headers for production; key and secret come from native code.
 */
public class ProductionAutoDiscoveryHeaders extends AutoDiscoveryHeaders {

  private static volatile ProductionAutoDiscoveryHeaders instance;

  private ProductionAutoDiscoveryHeaders() {
  }

  /**
   * Synchronizing the whole method makes the null check and the creation one step, so concurrent
   * first callers get the same instance.
   */
  public synchronized static AutoDiscoveryHeaders getInstance() {
    if (instance == null) {
      instance = new ProductionAutoDiscoveryHeaders();
    }
    return instance;
  }

  @Override
  protected String getKey() {
    return getAutoDiscoveryKeyProd();
  }

  @Override
  protected String getSecret() {
    return getAutoDiscoverySecretProd();
  }

  /**
   * Calls fail with UnsatisfiedLinkError until the native library defining these symbols has been
   * loaded.
   */
  private native static String getAutoDiscoveryKeyProd();
  private native static String getAutoDiscoverySecretProd();
}
