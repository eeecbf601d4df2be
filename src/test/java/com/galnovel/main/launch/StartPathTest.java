package com.galnovel.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galnovel.main.launch.prelaunch.PreLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.galnovel.start.HostRunner;

@RunWith(HostRunner.class)
public class StartPathTest {

    @Test
    public void launcherHandsItsLinkToTheLaunchScreenInANewTask() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.invalid/open?action=reset"))
                .putExtra("intune_activation", true);

        PreLaunchActivity activity = Robolectric.buildActivity(PreLaunchActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.getData(), next.getData());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(true, next.getBooleanExtra("intune_activation", false));
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
