/*
 * Stand-in for CameraX (androidx.camera, not served): a frame's metadata.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
