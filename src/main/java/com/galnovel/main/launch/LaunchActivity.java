/*
 * Runs the launch screen as the view of LaunchPresenter: onCreate calls onBegin, and the other
 * LaunchView methods are the calls it can make back. An incoming intent either carries a wrapped
 * next-activity intent, which goes to onIntentReceived, or a data URI, whose action query
 * parameter goes to onLinkReceived. The static helpers build intents that clear the task, and
 * every startActivity here fades in and out. onDestroy tells the presenter the screen is finished.
 */
package com.galnovel.main.launch;

import app.intent.ActionIntentFactory;
import app.intent.BillingIntentProvider;
import app.intent.SelectionIntentFactory;
import app.intent.ServiceIntentFactory;
import app.logging.Logger;
import app.feature.ModuleKind;
import app.reset.ResetReason;
import transition.TransitionDirection;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class LaunchActivity extends LaunchActivityBase implements LaunchView {

    /**
     * The injected fields are package-private so LaunchActivityModule can set them, and they are
     * filled during super.onCreate, before onBegin runs.
     */
    LaunchPresenter presenter;

    BillingIntentProvider navigator;

    ActionIntentFactory linkHandler;
    ServiceIntentFactory router;

    SelectionIntentFactory intentProvider;

    /**
     * Returns null when there is no intent or no "next_activity" extra, which
     * createNextActivityIntent sets.
     */
    private Intent getNextActivityIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        return intent.getParcelableExtra("next_activity");
    }

    /**
     * A null URI gives an empty string, and a URI without an action parameter gives null; for
     * example, a query of action=open yields open.
     */
    private String getActionParameter(Uri intentData) {
        if (intentData == null) {
            return "";
        }
        return intentData.getQueryParameter("action");
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the existing task's activities, so the launch
     * screen starts a fresh task.
     */
    public static Intent createBaseIntent(final Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Copies the action, data, categories and extras onto a new base intent, and the flags come
     * from createBaseIntent, not from existing.
     */
    public static Intent copyIntent(final Context context, final Intent existing) {
        Intent intent = createBaseIntent(context);
        intent.setAction(existing.getAction());
        intent.setData(existing.getData());
        Set<String> categories = existing.getCategories();
        if (categories != null) {
            for (String category : categories) {
                intent.addCategory(category);
            }
        }
        Bundle extras = existing.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Wraps next as a Parcelable extra, which handleIncomingIntent hands to the presenter instead
     * of doing link handling.
     */
    public static Intent createNextActivityIntent(final Context context, final Intent next) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra("next_activity", next);

        return intent;
    }

    private Uri getIntentData() {
        return getIntent().getData();
    }

    private Dialog createPlayServicesDialog(int errorCode) {
        // 10 is the request code of the resolution dialog
        Dialog dialog = GoogleApiAvailability.getInstance()
                .getErrorDialog(this,
                        errorCode,
                        10,
                        dialogInterface -> finishOnDialogDismiss(dialogInterface));
        // Back-button and outside-touch cancelling are turned off, and the listener above finishes
        // the activity when the dialog is cancelled.
        dialog.setCancelable(false);

        return dialog;
    }

    private void finishOnDialogDismiss(DialogInterface dialog) {
        finish();
    }

    private void showPlayServicesDialog(int errorCode) {
        Dialog errorDialog = createPlayServicesDialog(errorCode);
        errorDialog.show();
    }

    @Override
    public void openNextScreen() {
        startActivity(intentProvider.createClearIntent());
    }

    /**
     * A wrapped next-activity intent takes priority, and only without one is the data URI treated
     * as a link.
     */
    @Override
    public void handleIncomingIntent() {
        Intent intent = getNextActivityIntent();

        if (intent != null) {
            presenter.onIntentReceived(intent);
        } else {
            final Uri intentData = getIntentData();
            presenter.onLinkReceived(getActionParameter(intentData), intentData);
        }
    }

    @Override
    public void openMainScreen() {
        startActivity(intentProvider.getIntent());
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void checkPlayServices() {
        // On SUCCESS the presenter continues with onRetry, and any other code logs the installed
        // version as an error and shows the resolution dialog.
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            presenter.onRetry();
        } else {
            int apkVersion = GoogleApiAvailability.getInstance().getApkVersion(this);
            Timber.e(new IllegalStateException("Outdated play services at version "
                    + apkVersion),
                    "Play services are outdated at %d",
                    new Object[]{apkVersion});
            showPlayServicesDialog(code);
        }
    }

    @Override
    public void openLink(ActionIntentFactory.ActionType type, Map<String, String> values) {
        startActivity(linkHandler.createActionIntent(type, values));
    }

    @Override
    public void checkIntuneActivation() {
        // Defaults to false when there are no extras or the flag is absent, and the result is
        // logged verbosely before the presenter gets it.
        boolean isIntuneLaunched = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isIntuneLaunched = bundle.getBoolean("intune_activation",
                    false);
        }
        Logger.verbose(ModuleKind.CL,
                "Result of intune_activation from intent:%s",
                String.valueOf(isIntuneLaunched));
        presenter.onConditionalLaunch(isIntuneLaunched);
    }

    @Override
    public void openSettings() {
        startActivity(navigator.getIntent());
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onBegin();
    }

    @Override
    protected void onDestroy() {
        presenter.onScreenFinished();
        super.onDestroy();
    }

    @Override
    public void showToastRes(int res) {
        showToast(getString(res));
    }

    @Override
    public void openScreen(ResetReason reason) {
        startActivity(router.createStartIntent(reason));
    }

    /**
     * Because this override covers every launch here, including openMainScreen and openLink, each
     * one gets the FADE_IN_OUT animation pair.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        TransitionDirection transition = TransitionDirection.FADE_IN_OUT;
        overridePendingTransition(transition.getEnterAnim(),
                transition.getExitAnim());
    }
}
