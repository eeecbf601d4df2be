/*
 * Wraps one nb.a_2 scan result and forwards reads of format, text and confidence to it. The
 * constructor takes the source's bounding box and corner points and stores them. When both the
 * value and the Matrix are non-null, it first passes the value with the Matrix to qb.b_2. With a
 * null Matrix, or a null box or point array, the source's values are kept as they are.
 */
package barcode2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import c6.j_2;

import qb.b_2;

public class ScanResult {

    private final nb.a_2 source;
    private final Point[] points;
    private final Rect boundingBox;

    public ScanResult(nb.a_2 sourceResult, Matrix previewToViewTransform) {
        this.source = j_2.j(sourceResult);

        Rect boundingBox = sourceResult.a();
        // The bounding box and the points are checked separately, so one can be null while the
        // other is still passed with the Matrix.
        if (boundingBox != null && previewToViewTransform != null) {
            b_2.c(boundingBox, previewToViewTransform);
        }
        this.boundingBox = boundingBox;

        Point[] points = sourceResult.d();
        if (points != null && previewToViewTransform != null) {
            b_2.b(points, previewToViewTransform);
        }
        this.points = points;
    }

    /**
     * Returns the source format only when it is non-zero and at most 4096, and -1 otherwise. For
     * example, 0 gives -1, 5000 gives -1, 256 gives 256, and a negative value such as -5 passes
     * both checks and is returned unchanged.
     */
    public int getFormat() {
        int result = source.getFormat();

        if (result != 0 && result <= 4096) {
            return result;
        }

        return -1;
    }

    public String getText() {
        return source.b();
    }

    public int getConfidence() {
        return source.c();
    }

}
