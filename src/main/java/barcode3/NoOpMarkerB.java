/*
 * Declares an empty u2_2 implementation with no fields or methods.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u2_2;

final class NoOpMarkerB
implements u2_2 {
}
