/*
 * Defines an l2_2 builder typed on TelnoVioCollectionWorkerHelper and itself. Its only constructor
 * ignores the marker and seeds the builder from TelnoVioCollectionWorkerHelper.DEFAULT_INSTANCE.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;

public final class ResultBuilder extends l2_2<TelnoVioCollectionWorkerHelper, ResultBuilder> implements c4_2 {
    ResultBuilder(BuilderMarker marker) {
        super(TelnoVioCollectionWorkerHelper.DEFAULT_INSTANCE);
    }
}
