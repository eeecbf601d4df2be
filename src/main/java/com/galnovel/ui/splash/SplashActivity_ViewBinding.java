/*
 * Binds the five splash views (the background layout, three logo images and the animated logo)
 * into SplashActivity's fields and clears them on unbind. Each field is filled by a required,
 * typed lookup, so binding fails if an id is missing from the layout or points to a view of
 * another type. After a successful bind, every field is non-null.
 */
package com.galnovel.ui.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.IdRes;

import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredViewAsType(source, IdRes.splash_background, "field 'backgroundView'", ConstraintLayout.class);
        target.ivLogoPrimary = Utils.findRequiredViewAsType(source, IdRes.iv_logo_primary, "field 'ivLogoPrimary'", ImageView.class);
        target.ivLogoSecondary = Utils.findRequiredViewAsType(source, IdRes.iv_logo_secondary, "field 'ivLogoSecondary'", ImageView.class);
        target.ivLogoGalnovel = Utils.findRequiredViewAsType(source, IdRes.iv_logo_galnovel, "field 'ivLogoGalnovel'", ImageView.class);
        target.lavLogoGalnovelAnimated = Utils.findRequiredViewAsType(source, IdRes.lav_logo_animated, "field 'lavLogoGalnovelAnimated'", LottieAnimationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // unbind can run only once, because target is cleared before the fields and a repeated
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundView = null;
        target.ivLogoPrimary = null;
        target.ivLogoSecondary = null;
        target.ivLogoGalnovel = null;
        target.lavLogoGalnovelAnimated = null;
    }
}
