/*
 * Returns a BarcodeScanner by checking that options is non-null, then passing it to a(...) on the
 * component that ConfigSource supplies for d_2.
 */
package barcode;

import common.Checks;

import config.ConfigSource;

public class BarcodeScanning {

  public static BarcodeScanner getClient(final BarcodeScannerOptions options) {
    Checks.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
    return ConfigSource.getInstance()
        .get(com.google.mlkit.vision.barcode.internal.d_2.class)
        .a(options);
  }
}
