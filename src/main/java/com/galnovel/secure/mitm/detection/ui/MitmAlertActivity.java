/*
 * Shows the MITM alert screen and sends the user to network settings. A click on the settings
 * button goes to settingsNavigator, which MitmSettingsNavigatorImpl forwards back to
 * openNetworkSettings on this view. That method launches the first settings screen the device can
 * resolve and closes the alert, or shows a toast and keeps it open.
 */
package com.galnovel.secure.mitm.detection.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.IntentResolver;
import common.CommonStringResources;
import transition.ActivityTransitions;

/**
 * Activity that informs the user about a MITM attack.
 */
public class MitmAlertActivity extends MitmAlertHiltActivity implements MitmAlertView {

    /**
     * Set by MitmAlertFieldInjector when the Hilt base class injects; it stays null until then, so
     * clicks rely on injection having run first.
     */
    MitmSettingsNavigator settingsNavigator;

    static Intent createIntent(Context context) {
        final Intent intent = new Intent(context, MitmAlertActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps the alert out of the back stack once the user leaves it,
        // for example into settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    private void onSettingsClicked(View view) {
        settingsNavigator.navigateToSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mitmAlert);
        findViewById(ViewIds.settingsButton).setOnClickListener(this::onSettingsClicked);
        ActivityTransitions.blockBackPress(this);
    }

    @Override
    public void openNetworkSettings() {
        // Uses the first of these settings screens that can be resolved on the device
        Intent settingsIntent = IntentResolver.findResolvableIntent(
                this,
                Settings.ACTION_WIFI_SETTINGS,
                Settings.ACTION_WIRELESS_SETTINGS,
                Settings.ACTION_SETTINGS);

        // Null means no listed action resolved; the alert then stays open with only a toast.
        if (settingsIntent == null) {
            Toast.makeText(this, CommonStringResources.errorNoSettingsApp, Toast.LENGTH_LONG).show();
        } else {
            startActivity(settingsIntent);
            finish();
        }
    }
}
