package com.galnovel.ui.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.AnimRes;
import core.app.IdRes;
import core.app.LayoutIds;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

/**
 * Full-screen scan animation that closes itself when it ends. Its vertical center can be aligned
 * to a pixel offset passed in the intent.
 */
public class ScanActivity extends AppCompatActivity {
    @BindView(IdRes.lav_scan_animation)
    LottieAnimationView animationView;

    /**
     * centerFromTop is in pixels, measured from the top of the screen.
     */
    static Intent createIntent(Context context, int centerFromTop) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("key_scan_center_from_top", centerFromTop);
        return intent;
    }

    @Override
    public void finish() {
        // Fade applied on every finish, including the one triggered when the animation ends.
        super.finish();
        overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_scan);
        ButterKnife.bind(this);

        animationView.k(true);
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.setAnimation("anim/scan_animation.json");
        animationView.f(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                p.a.a_2.a("HW layer: %s, is HW accelerated: %s",
                        String.valueOf((animationView.getLayerType() == View.LAYER_TYPE_HARDWARE)),
                        String.valueOf(animationView.isHardwareAccelerated()));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });

        applyAlignmentFromIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        animationView.p();
    }

    private void applyAlignmentFromIntent() {
        Intent contextIntent = getIntent();
        // Without the extra, the size and position from the layout are kept.
        if (contextIntent != null && contextIntent.hasExtra("key_scan_center_from_top")) {
            adjustAnimationPosition(contextIntent.getIntExtra("key_scan_center_from_top", 0));
        } else {
            p.a.a_2.c("No animation alignment provided. Using the default stretch and position.");
        }
    }

    /**
     * Will adjust position and scale of animation to match the "center".
     * We basically keep the resolution dependant measures to scale the animation proportionally
     * in such way that the center of animation will be at necessary level.
     *
     * @param centerFromTop The center of the scan animation in pixels relative to top.
     */
    private void adjustAnimationPosition(int centerFromTop) {
        Point size = new Point();
        WindowManager wMgr = getWindowManager();
        if (wMgr == null) {
            p.a.a_2.c("No Window manager. Scan animation is not adjusted.");
            return;
        }

        Display display = wMgr.getDefaultDisplay();
        if (display == null) {
            p.a.a_2.c("No Display. Scan animation is not adjusted.");
            return;
        }
        display.getSize(size);

        final int screenHeight = size.y;
        final int screenWidth = size.x;
        FrameLayout.LayoutParams layoutParams;

        // We want to know how much proportionally the animation with be shifted down/up, depending on view offset.
        // Taking some percentage of the height: 35%
        double shiftFactor;
        int targetHeight;
        int targetWidth;
        int xShiftPixels;
        int yShiftPixels;

        // Constant to calculate the offset before we make ant calculations with it.
        final int alignmentReferenceY = (int) (screenHeight * .35);

        // In both branches shiftFactor is at least 1, so the view is only ever enlarged. Example
        // on a 1000x2000 screen: the reference is 700, and a center of 1050 gives a factor of 1.5,
        // a 1500x3000 view, translationX -250 and translationY 0.
        if (centerFromTop >= alignmentReferenceY) {
            // center of animation node is lower than our reference point, we will shift down and view will be increased
            shiftFactor = centerFromTop / (double) alignmentReferenceY;
            yShiftPixels = 0;
        } else {
            // animation node is above our reference point, we will shift up and stretch the animation view slightly...
            shiftFactor = (screenHeight - centerFromTop) / (double) (screenHeight - alignmentReferenceY);
            yShiftPixels = (int) (screenHeight * shiftFactor) - screenHeight;
        }

        // ...and x-coordinates are affected by "stretching" and will always be shifted too
        targetHeight = (int) (screenHeight * shiftFactor);
        targetWidth = (int) (screenWidth * shiftFactor);
        xShiftPixels = (int) ((targetWidth - size.x) / 2);
        layoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);

        animationView.setLayoutParams(layoutParams);
        // The negative x shift keeps the enlarged view centered horizontally. The y shift lifts it
        // by the height added in the upper branch.
        animationView.setTranslationX(-xShiftPixels);
        animationView.setTranslationY(-yShiftPixels);
    }
}
