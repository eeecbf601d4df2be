/*
 * Supplies one shared v2_2 whose l accepts an int only when EncodingType.forNumber maps it to a
 * nonzero value; BarcodeResult passes this instance to r2_2.y inside H.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v2_2;

final class FormatVerifierB
implements v2_2 {
    static final v2_2 INSTANCE;

    static {
        FormatVerifierB formatVerifierB;
        INSTANCE = formatVerifierB = new FormatVerifierB();
    }

    private FormatVerifierB() {
    }

    @Override
    public final boolean l(int value) {
        int valid;
        if (EncodingType.forNumber(value) != 0) {
            valid = 1;
        } else {
            valid = 0;
        }
        return valid != 0;
    }
}
