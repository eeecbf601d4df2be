/*
 * Fills ScanActivity.animationView from the inflated layout and clears it on unbind. The lookup is
 * required and typed, so binding fails if the view is missing or is not a LottieAnimationView.
 */
package com.galnovel.ui.scan;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.IdRes;

import com.airbnb.lottie.LottieAnimationView;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        target.animationView = Utils.findRequiredViewAsType(source, IdRes.lav_scan_animation, "field 'animationView'", LottieAnimationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;
    }
}
