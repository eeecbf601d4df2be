/*
 * Stand-in for ML Kit (com.google.mlkit, not served): the barcode formats a scanner looks for.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
    final int[] formats;

    private BarcodeScannerOptions(int[] formats) {
        this.formats = formats;
    }

    public static final class Builder {
        /**
         * Left empty, scanners find nothing; ML Kit defaults to every format.
         */
        private int[] formats = new int[0];

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = new int[moreFormats.length + 1];
            formats[0] = format;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
