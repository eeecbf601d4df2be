/*
 * Supplies one shared v2_2 whose l accepts an int only when ResultType.forNumber maps it to a
 * nonzero value; BarcodeResult passes this instance to r2_2.y inside H.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v2_2;

final class TypeVerifier
implements v2_2 {
    static final v2_2 INSTANCE;

    static {
        TypeVerifier typeVerifier;
        INSTANCE = typeVerifier = new TypeVerifier();
    }

    private TypeVerifier() {
    }

    @Override
    public final boolean l(int value) {
        int valid;
        if (ResultType.forNumber(value) != 0) {
            valid = 1;
        } else {
            valid = 0;
        }
        return valid != 0;
    }
}
