/*
 * Stand-in for CameraX (androidx.camera, not served) and for the device's camera. The back camera
 * is the picture file that the setting camera.image (a system property) names: bound to a
 * lifecycle, it hands that picture, as a luminance frame, to each analysis use case. With no such
 * setting the device has no camera, and binding throws IllegalArgumentException as CameraX does.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Gives one shared provider whose binding, unlike CameraX's, ignores the selector's lens facing
 * and hands each analysis use case a single luminance frame of the camera.image picture, on the
 * binding call, instead of a stream of camera frames.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final Set<UseCase> bound = new HashSet<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The future is already complete here, whereas CameraX may complete it later.
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        String picture = System.getProperty("camera.image", "");
        if (picture.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        bound.addAll(Arrays.asList(useCases));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bound.removeAll(Arrays.asList(useCases));
            }
        });
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).deliver(new Frame(read(new File(picture))));
            }
        }
    }

    private static LuminanceImage read(File file) {
        try {
            BufferedImage picture = ImageIO.read(file);
            int width = picture.getWidth();
            int height = picture.getHeight();
            byte[] luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = picture.getRGB(x, y);
                    int gray = (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                    luminance[y * width + x] = (byte) gray;
                }
            }
            return new LuminanceImage(width, height, luminance);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("The camera could not read " + file, e);
        }
    }

    /** A frame as the camera hands it on: YUV, of which the luminance plane holds the picture. */
    private static final class LuminanceImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        LuminanceImage(int width, int height, byte[] luminance) {
            this.width = width;
            this.height = height;
            this.planes = new Plane[] {new Plane() {
                @Override
                public int getRowStride() {
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(luminance).asReadOnlyBuffer();
                }
            }};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return System.nanoTime();
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class Frame implements ImageProxy {
        private final Image image;

        Frame(Image image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            // The rotation is always 0 here, whereas CameraX reports each frame's own rotation.
            return () -> 0;
        }

        @Override
        public void close() {
            image.close();
        }
    }
}
