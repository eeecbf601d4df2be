/*
 * Checks the app's start path on the host. PreLaunchActivity forwards what it was launched with to
 * LaunchActivity. On a device not yet activated, the chain of launcher, launch and activation
 * screens ends with all four activation choices shown.
 */
package com.galnovel.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import android.app.Activity;
import android.view.View;

import com.galnovel.enrollment.activation.presentation.activation.ActivationActivity;
import com.galnovel.main.launch.prelaunch.PreLaunchActivity;
import com.galnovel.start.HostDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import com.galnovel.start.HostRunner;

@RunWith(HostRunner.class)
public class StartPathTest {

    @Test
    public void launcherHandsItsLinkToTheLaunchScreenInANewTask() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.invalid/open?action=reset"))
                .putExtra("intune_activation", true);

        PreLaunchActivity activity = Robolectric.buildActivity(PreLaunchActivity.class, link).setup().get();

        // The forwarded intent is read from the shadow's record of started activities, so
        // LaunchActivity itself is never created.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.getData(), next.getData());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(true, next.getBooleanExtra("intune_activation", false));
        // Masking with FLAG_ACTIVITY_CLEAR_TASK tests that bit alone, so other flags on the
        // forward do not matter.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void launcherOnADeviceThatIsNotActivatedEndsOnTheActivationScreenWithItsChoices() {
        // The Play services package is installed before the launcher intent is taken, so the whole
        // path runs on a device that has it.
        HostDevice.installPlayServices(RuntimeEnvironment.getApplication());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        Activity preLaunch = Robolectric.buildActivity(PreLaunchActivity.class, launcher).setup().get();
        Intent launch = shadowOf(preLaunch).getNextStartedActivity();
        // Each screen is built from the intent that its predecessor started, so every hop uses the
        // real forwarded intent.
        Activity launchScreen = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent activation = shadowOf(launchScreen).getNextStartedActivity();
        Activity activationScreen = Robolectric.buildActivity(ActivationActivity.class, activation).setup().get();
        // Idling the main looper runs posted work before the buttons' visibility is read.
        ShadowLooper.idleMainLooper();

        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
        for (String choice : new String[] {"first_button", "second_button", "third_button", "fourth_button"}) {
            // The choices are looked up by resource name at run time, and the assertion message
            // names the button that fails.
            int id = activationScreen.getResources().getIdentifier(choice, "id", activationScreen.getPackageName());
            assertEquals(choice, View.VISIBLE, activationScreen.findViewById(id).getVisibility());
        }
    }
}
