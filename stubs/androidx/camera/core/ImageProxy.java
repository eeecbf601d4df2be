/*
 * Stand-in for CameraX (androidx.camera, not served): one camera frame handed to an analyzer,
 * which must close it before the next one comes.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
