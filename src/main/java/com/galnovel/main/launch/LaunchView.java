/*
 * Defines the launch screen operations, which cover navigation, environment checks and toasts.
 * LaunchActivity implements each one, and its startActivity adds the fade transition.
 */
package com.galnovel.main.launch;

import app.intent.ActionIntentFactory;
import app.reset.ResetReason;

import android.content.Intent;

import java.util.Map;

public interface LaunchView {
    void openNextScreen();

    void handleIncomingIntent();

    void openMainScreen();

    void closeScreen();

    void checkPlayServices();

    void openLink(ActionIntentFactory.ActionType actionType, Map<String, String> extras);

    void checkIntuneActivation();

    void openSettings();

    void showToast(String message);

    void showToastRes(int res);

    void openScreen(ResetReason reason);

    void startActivity(Intent intent);
}
