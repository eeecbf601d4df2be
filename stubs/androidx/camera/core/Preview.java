/*
 * Stand-in for CameraX (androidx.camera, not served): the preview use case. This host has no
 * camera screen to draw on, so it draws nothing on the surface provider that it is given.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
