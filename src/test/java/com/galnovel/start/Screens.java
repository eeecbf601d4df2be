package com.galnovel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.intent.ActionIntentFactory;
import com.galnovel.enrollment.activation.presentation.activation.ActivationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Tests' way through screens: each screen runs until it finishes and hands its result back. */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the screen that the parent started with this intent, and each screen that one opens,
     * until it finishes (a system screen is answered by the host at once), then hands its result to
     * the parent. Returns the screen, or null for a system screen.
     */
    public static Activity complete(Activity parent, Intent intent) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(parent.getPackageName())) {
            shadowOf(parent).receiveResult(intent, Activity.RESULT_OK, HostDevice.answer(parent, intent));
            return null;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                complete(screen, next);
            } else {
                Thread.sleep(50);
            }
        }
        shadowOf(parent).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** The activation screen of a device that is not activated, started as the launch screen does. */
    public static Activity activationScreen() {
        Context app = RuntimeEnvironment.getApplication();
        HostDevice.prepare(app);
        return Robolectric.buildActivity(ActivationActivity.class,
                ActivationActivity.Companion.createIntent(app, ActionIntentFactory.ActionType.DEFAULT)).setup().get();
    }

    /** The next screen that this one opens, waiting up to ten seconds for its background work. */
    public static Intent next(Activity screen) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
