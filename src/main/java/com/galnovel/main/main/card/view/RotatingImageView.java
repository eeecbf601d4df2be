/*
 * Image view that spins endlessly about its own centre while fading in. The constructor builds one
 * AnimationSet; startRotation shows the view and starts the set, and stopRotation clears the
 * animation and hides the view.
 */
package com.galnovel.main.main.card.view;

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
public class RotatingImageView extends ImageView {

    private AnimationSet as;

    public RotatingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnimations();
    }

    private void initAnimations() {
        // Initialize animation

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator(2));
        // The fade takes 500 ms, with an accelerating curve of factor 2.
        fadeIn.setDuration(500);

        Animation rotate =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        // Each full turn takes 2000 ms at constant speed and repeats until stopRotation clears the
        // animation.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);

        as = new AnimationSet(false);
        as.setFillEnabled(true);
        as.addAnimation(fadeIn);
        as.addAnimation(rotate);
    }

    public void startRotation() {
        setVisibility(VISIBLE);
        startAnimation(as);
    }

    public void stopRotation() {
        // Clearing the animation before hiding the view leaves it INVISIBLE, so it keeps its space
        // in the layout.
        setAnimation(null);
        setVisibility(INVISIBLE);
    }
}
