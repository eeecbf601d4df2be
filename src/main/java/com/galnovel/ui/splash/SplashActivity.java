/*
 * Shows the splash screen (logos, a background fade and an animated logo), while SplashPresenter
 * decides the order of steps through the SplashView callbacks. The activity passes lifecycle and
 * Back events to the presenter and carries out its requests, such as playing the logo animation,
 * showing logos or closing. The screen is started with the next screen's Intent in the "intent"
 * extra, plus an optional "update_sc" flag that is handed to the presenter on every resume.
 * launchTargetAndFinish starts that stored Intent and closes the splash. presenter and imageLoader
 * are read without null checks and must be set before onCreate.
 */
package com.galnovel.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.AnimRes;
import core.app.DrawableResources;
import core.app.IdRes;
import core.app.LayoutIds;
import core.app.util.AnalyticsLogger;
import core.app.image.ImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.y;

public class SplashActivity extends SplashBaseActivity implements SplashView {
    @BindView(IdRes.splash_background)
    ConstraintLayout backgroundView;

    @BindView(IdRes.iv_logo_primary)
    ImageView ivLogoPrimary;
    @BindView(IdRes.iv_logo_secondary)
    ImageView ivLogoSecondary;
    @BindView(IdRes.iv_logo_galnovel)
    ImageView ivLogoGalnovel;
    @BindView(IdRes.lav_logo_animated)
    LottieAnimationView lavLogoGalnovelAnimated;

    AnalyticsLogger eventLogger;
    SplashPresenter presenter;
    ImageLoader imageLoader;

    static Intent createIntent(Context context, Intent intent) {
        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.putExtra("intent", intent);
        return splashIntent;
    }

    static Intent createUpdateIntent(Context context, Intent intent) {
        Intent splashIntent = createIntent(context, intent);
        splashIntent.putExtra("update_sc", true);
        return splashIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_splash);
        ButterKnife.bind(this);
        // The presenter is told only after binding, so any view call it makes finds the bound
        // fields filled.
        presenter.onViewCreated();
    }

    @Override
    protected void onPause() {
        lavLogoGalnovelAnimated.h();
        // reset progress to 0
        lavLogoGalnovelAnimated.setProgress(0);
        // The animation is rewound before the presenter and super see the pause, so a later resume
        // does not continue from a partial frame.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read again on every resume; it is false when the intent is null or has no
        // "update_sc" extra.
        presenter.onResume(hasUpdateFlag());
    }

    private boolean hasUpdateFlag() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra("update_sc", false);
    }

    @Override
    public void playLogoAnimation() {
        lavLogoGalnovelAnimated.setAnimation("anim/galnovel_logo.json");
        // When the logo animation ends, control goes back to the presenter to choose the next
        // step.
        lavLogoGalnovelAnimated.f(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.onLogoAnimationFinished();
            }
        });
        lavLogoGalnovelAnimated.p();
    }

    @Override
    public void fadeInBackground() {
        // Alpha is reset to 0 first so the 300 ms accelerating fade always starts from fully
        // transparent, even if the view was already visible.
        backgroundView.setAlpha(0);
        backgroundView.animate()
                .alpha(1)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(300)
                .start();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showLogos(String logoCustomerPrimary, String logoCustomerSecondary, String logoBrand) {
        Drawable fallbackDrawable = b.a.k.a.a_2.d(this, DrawableResources.ic_logo_mobius);

        // A null primary logo URL skips that image, and the fallback drawable is passed only to
        // the primary request; the secondary and brand logos are always requested.
        if (logoCustomerPrimary != null) {
            y requestCreator = imageLoader.b(logoCustomerPrimary);
            if (fallbackDrawable != null) {
                requestCreator.d(fallbackDrawable);
            }
            requestCreator.i(ivLogoPrimary);
        }

        imageLoader.b(logoCustomerSecondary).i(ivLogoSecondary);
        imageLoader.b(logoBrand).i(ivLogoGalnovel);
    }

    @Override
    public void launchTargetAndFinish() {
        // The target is started before finish, so the fade transition plays between the splash and
        // the new screen.
        startActivity((Intent) getIntent().getParcelableExtra("intent"));
        closeScreen();
        overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the splash closes on Back only if the presenter asks for it.
        presenter.onBackPressed();
    }
}
