/*
 * Binds the scan layout, whose root is a FrameLayout holding a Lottie animation view: inflate
 * creates the layout and bind finds the animation view under the root, throwing when it is
 * missing.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the scan layout: the scan animation over the whole screen.
 */
public final class ScanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView lavScanAnimation;

    private ScanBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavScanAnimation) {
        this.rootView = rootView;
        this.lavScanAnimation = lavScanAnimation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Used where the scan view has no container to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the scan root, not the parent, reaches bind; it is
        // added to parent afterwards only when asked.
        View root = inflater.inflate(LayoutIds.scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanBinding bind(@NonNull View rootView) {
        // With one required view there is a single lookup and a direct throw, naming the missing
        // view by its resource name.
        int id = ViewIds.lavScanAnimation;
        LottieAnimationView lavScanAnimation = ViewBindings.findChildViewById(rootView, id);
        if (lavScanAnimation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ScanBinding((FrameLayout) rootView, lavScanAnimation);
    }
}
