/*
 * Stand-in for CameraX (androidx.camera, not served): the analysis use case, which hands the
 * camera's frames to its analyzer on the analyzer's executor.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands one frame to the analyzer; a frame for no analyzer, or a stopped one, is dropped. */
    public void deliver(ImageProxy frame) {
        if (analyzer == null) {
            frame.close();
            return;
        }
        Analyzer target = analyzer;
        try {
            executor.execute(() -> target.analyze(frame));
        } catch (RejectedExecutionException stopped) {
            frame.close();
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
