/*
 * An image view that, when shown, fades in over 500 ms and spins around its center once every 2000
 * ms without end. The animation set is built once in init and restarted from the beginning by each
 * show; hide clears it and makes the view invisible.
 */
package com.galnovel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
/**
 * An image view that fades in and rotates continuously around its center.
 */
public class RotatingImageView extends ImageView {

    private AnimationSet animationSet;

    /**
     * Constructor
     */
    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initialization method
     */
    private void init() {
        // The fade accelerates with factor 2, so most of the brightening happens near the end of
        // the 500 ms.
        AlphaAnimation fade = new AlphaAnimation(0, 1);
        fade.setInterpolator(new AccelerateInterpolator(2));
        fade.setDuration(500);

        // Pivots at half the view's width and height, so it turns around its center.
        RotateAnimation rotate =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);

        // With false, each child keeps its own interpolator: the fade accelerates while the
        // rotation stays linear.
        animationSet = new AnimationSet(false);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(fade);
        animationSet.addAnimation(rotate);
    }

    /**
     * startAnimation restarts the set from the beginning on every call.
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnimation(animationSet);
    }

    public void hide() {
        // Clearing the animation stops the endless rotation before the view is hidden.
        setAnimation(null);
        setVisibility(INVISIBLE);
    }
}
