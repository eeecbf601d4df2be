/*
 * Defines an l2_2 builder whose only constructor is package-private; it ignores the marker and
 * seeds the builder from GsonModule.DEFAULT_INSTANCE.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;

public final class ProtoBuilder extends l2_2 implements c4_2 {
    ProtoBuilder(BuilderMarker marker) {
        super(GsonModule.DEFAULT_INSTANCE);
    }
}
