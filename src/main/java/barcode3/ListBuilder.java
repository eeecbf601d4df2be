/*
 * Builder over BarcodeResult whose setPoint replaces one entry in a result's point list and
 * returns itself for chaining. It works on the BarcodeResult held in the inherited e field, after
 * calling the inherited l.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z2_2;

public final class ListBuilder extends l2_2 implements c4_2 {
    private ListBuilder() {
        super(BarcodeResult.DEFAULT_INSTANCE);
    }

    /**
     * point.getClass() throws NullPointerException for a null point before anything is written.
     * Any copied list is stored back on the result before set, so the write lands in the list the
     * result now holds.
     */
    public final ListBuilder setPoint(int index, BarcodePoint point) {
        this.l();
        point.getClass();
        BarcodeResult barcodeResult = (BarcodeResult)this.e;
        z2_2 points = barcodeResult.points;
        // Copy the list first when it is not mutable
        if (!points.a()) {
            barcodeResult.points = r2_2.w(points);
        }
        barcodeResult.points.set(index, point);
        return this;
    }

    /**
     * The marker is ignored; BarcodeResult.H calls this with null.
     */
    ListBuilder(BuilderMarker marker) {
        super(BarcodeResult.DEFAULT_INSTANCE);
    }
}
