/*
 * Shows the settings screen with a re-enrolment button and a network diagnostics button, each
 * opening a screen whose Intent comes from an injected navigator. Both buttons share this activity
 * as their click listener, so onClick tells them apart by view id. Back leaves with a fade and a
 * slide to the bottom, while diagnostics opens with a horizontal slide.
 */
package com.galnovel.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.AnimRes;
import core.app.IdRes;
import core.app.LayoutIds;
import core.app.util.AnalyticsLogger;
import core.app.routing.DeauthRouter;
import core.app.routing.NetworkDiagnosticsNavigator;

import com.galnovel.ui.navigation.ActivityNavigation.NavigationButtonType;

public class SettingsActivity extends SettingsBaseActivity implements SettingsView, View.OnClickListener {
    SettingsPresenter presenter;
    AnalyticsLogger eventLogger;
    DeauthRouter reEnrollNavigator;
    NetworkDiagnosticsNavigator networkDiagnosticsNavigator;

    @BindView(IdRes.btn_re_enroll_device)
    Button btnReEnrollDevice;

    @BindView(IdRes.btn_network_diagnostics)
    Button btnNetworkDiagnostics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        ButterKnife.bind(this);
        // The listeners are set only after ButterKnife.bind has filled the button fields, which
        // are null before that.
        btnReEnrollDevice.setOnClickListener(this);
        btnNetworkDiagnostics.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimRes.fade_in, AnimRes.out_to_bottom);
    }

    @Override
    protected NavigationButtonType getNavigationButtonType() {
        return NavigationButtonType.CLOSE;
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        // Clicks from any view other than these two buttons are ignored.
        if (buttonId == IdRes.btn_re_enroll_device) {
            openReEnroll();
        } else if (buttonId == IdRes.btn_network_diagnostics) {
            openNetworkDiagnostics();
        }
    }

    private void openNetworkDiagnostics() {
        startActivity(networkDiagnosticsNavigator.getIntent());
        overridePendingTransition(AnimRes.in_from_right, AnimRes.out_to_left);
    }

    private void openReEnroll() {
        // Re-enrolment opens the deauth flow at its UPDATE_PROXY screen, using the default
        // transition.
        Intent intent = reEnrollNavigator.intentFor(DeauthRouter.DeauthScreen.UPDATE_PROXY);
        startActivity(intent);
    }
}
