/*
 * Stand-in for CameraX (androidx.camera, not served): a use case that the camera provider binds
 * to a lifecycle.
 */
package androidx.camera.core;

public abstract class UseCase {
}
