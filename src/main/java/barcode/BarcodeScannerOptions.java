/*
 * Carries scanner settings as an immutable value: a bitmask of barcode formats, a flag for unknown
 * formats and an Executor. The nested Builder's build() hands its fields to the package-private
 * constructor. equals and hashCode use the same three fields.
 */
package barcode;

import common.ObjectUtils;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
  private final int barcodeFormats;
  private final boolean allowUnknownFormats;
  private final Executor executor;

  // the last parameter is always passed as null
  BarcodeScannerOptions(
      final int formats,
      final boolean allowUnknownFormats,
      final Executor executor,
      final ConstructorMarker unusedParam) {
    barcodeFormats = formats;
    this.allowUnknownFormats = allowUnknownFormats;
    this.executor = executor;
  }

  public final int getBarcodeFormats() {
    return barcodeFormats;
  }

  public final Executor getExecutor() {
    return executor;
  }

  public final boolean isAllowUnknownFormats() {
    return allowUnknownFormats;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BarcodeScannerOptions)) {
      return false;
    } else {
      final BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) o;
      return barcodeFormats == barcodeScannerOptions.barcodeFormats
          && allowUnknownFormats == barcodeScannerOptions.allowUnknownFormats
          && ObjectUtils.equal(executor, barcodeScannerOptions.executor);
    }
  }

  @Override
  public int hashCode() {
    return ObjectUtils.hash(barcodeFormats, allowUnknownFormats, executor);
  }

  public static class Builder {
    private int barcodeFormats;
    /**
     * No method in this Builder sets these two, so build() always passes false and null for them.
     */
    private boolean allowUnknownFormats;
    private Executor executor;

    public Builder() {
      barcodeFormats = 0;
    }

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions(barcodeFormats, allowUnknownFormats, executor, null);
    }

    // combines all given format flags with bitwise OR
    public Builder setBarcodeFormats(final int formats, final int... otherFormats) {
      // Replaces any earlier value rather than adding to it. For example, setBarcodeFormats(1, 2,
      // 4) yields 1 | 2 | 4 = 7, and a later setBarcodeFormats(8) leaves 8.
      this.barcodeFormats = formats;
      // otherFormats is null only when a caller passes an explicit null array; then only the first
      // argument is kept.
      if (otherFormats != null) {
        for (int i = 0; i < otherFormats.length; ++i) {
          barcodeFormats |= otherFormats[i];
        }
      }
      return this;
    }
  }
}
