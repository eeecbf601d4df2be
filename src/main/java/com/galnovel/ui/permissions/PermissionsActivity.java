/*
 * Asks the user for the phone-state permission and reports the outcome to the caller through the
 * activity result. onCreate first checks whether the permission was already refused for good and,
 * if so, sets RESULT_CANCELED and finishes. Otherwise the grant button requests the permission and
 * stores the "phone_permission_asked" flag in AppPreferences, which isPermanentlyDenied later
 * reads. onRequestPermissionsResult sorts the answer into granted, denied or denied forever, logs
 * an analytics event, sets the result and closes with a fade.
 */
package com.galnovel.ui.permissions;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import core.app.AnimRes;
import core.app.IdRes;
import core.app.LayoutIds;
import core.app.util.AnalyticsLogger;
import core.app.util.PermissionRequester;

import com.galnovel.manager.preferences.AppPreferences;

public class PermissionsActivity extends PermissionsBaseActivity {
    /**
     * preferences and eventLogger are not assigned in this class; preferences must be non-null
     * before onCreate, since isPermanentlyDenied reads it there without a check.
     */
    AppPreferences preferences;
    AnalyticsLogger eventLogger;

    static Intent createIntent(Context context) {
        return new Intent(context, PermissionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPermanentlyDenied()) {
            p.a.a_2.a("permission denied forever, skipping");
            setResult(RESULT_CANCELED);
            finish();
        }
        setContentView(LayoutIds.activity_permissions);
        ButterKnife.bind(this);
    }

    @OnClick(IdRes.btn_grant_permissions)
    public void onGrantPermissionsButtonClicked() {
        PermissionRequester.requestPhonePermission(this);
        // The flag is written when the request is made, so a later refusal with no rationale shown
        // can be told apart from a user who was never asked.
        preferences.putBoolean("phone_permission_asked", true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does nothing and the screen closes only through a
        // permission answer or the permanently-denied path.
        p.a.a_2.a("onBackPressed, not allowing this action");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array falls through to the denial branches.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else if (isPermanentlyDenied()) {
            onPermissionDeniedForever();
        } else {
            onPermissionDenied();
        }
        // finish runs for every outcome, after one of the three handlers has set the result.
        finish();
        overridePendingTransition(0, AnimRes.fade_out);
    }

    private boolean isPermanentlyDenied() {
        // Example: before the first request the rationale check is false but the flag is false, so
        // this returns false; after a refusal with "don't ask again", the rationale check is false
        // and the flag is true, so it returns true.
        return !shouldShowRequestPermissionRationale(permission.READ_PHONE_STATE) && preferences.getBoolean("phone_permission_asked");
    }

    private void onPermissionGranted() {
        p.a.a_2.a("permission was granted");
        eventLogger.logEvent("Autodiscovery phone permission allowed").send();
        setResult(RESULT_OK);
    }

    private void onPermissionDenied() {
        p.a.a_2.a("permission was denied");
        eventLogger.logEvent("Autodiscovery phone permission denied").send();
        setResult(RESULT_CANCELED);
    }

    private void onPermissionDeniedForever() {
        p.a.a_2.a("permission was denied forever");
        eventLogger.logEvent("Autodiscovery phone perm denied forever").send();
        setResult(RESULT_CANCELED);
    }
}
