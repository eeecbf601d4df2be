/*
 * Entry screen that hands the incoming intent to a presenter and carries out the navigation the
 * presenter requests through the LaunchView callbacks. The presenter starts in onCreate and stops
 * in onDestroy. handleLaunch feeds it either a wrapped next-activity intent or the action from the
 * data Uri. Every activity started here passes through the overridden startActivity, which adds
 * CLEAR_TASK and NEW_TASK so that the new screen replaces this task.
 */
package com.galnovel.ui.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.core.AnimRes;
import app.core.routing.ActivityHost;
import app.core.routing.CauseIntentFactory;
import app.core.routing.DeauthRouter;
import app.core.routing.IntentStarter;

import com.google.android.gms.common.GoogleApiAvailability;
import com.galnovel.ui.flow.FlowFragment;

import java.util.Map;

public class LaunchActivity extends BaseActivity implements LaunchView {

  LaunchPresenter presenter;
  DeauthRouter intentFactory;
  CauseIntentFactory causeIntentFactory;
  ActivityHost activityHost;
  IntentStarter intentStarter;

  /**
   * Returns null when there is no intent or no "next_activity" extra, which is the key
   * createIntent writes.
   */
  private Intent getNextActivity() {
    Intent i = getIntent();
    if (i == null) {
      return null;
    }
    return i.getParcelableExtra("next_activity");
  }

  private String getActionFromUri(Uri uri) {
    // A null Uri gives an empty action, but a Uri without an action query parameter gives null.
    return uri == null ? "" : uri.getQueryParameter("action");
  }

    public static Intent createIntent(Context context, Intent nextActivity) {
    Intent intent = new Intent(context, LaunchActivity.class);
    intent.putExtra("next_activity", nextActivity);
    return intent;
  }

  private Uri getDataUri() {
    return getIntent().getData();
  }

  private Dialog createErrorDialog(int errorCode) {
    // 10 is the request code used for the Play services resolution
    Dialog dialog = GoogleApiAvailability.getInstance().p(this, errorCode,
        10, new DialogInterface.OnCancelListener() {
          @Override public void onCancel(DialogInterface dialog) {
            finish();
          }
        });
    // Keeps the back key and touches outside the dialog from cancelling it.
    dialog.setCancelable(false);
    return dialog;
  }

  private void showErrorDialog(int errorCode) {
    createErrorDialog(errorCode).show();
  }

  private void startFlow(DeauthRouter.DeauthScreen flow) {
    Intent intent = intentFactory.getIntent(flow);
    startIntent(intent);
  }

  private void startDefaultCause() {
    Intent intent = causeIntentFactory.getCauseIntent(DeauthRouter.DeauthCause.EXTRA_CAUSE_DEFAULT);
    // Calls the overridden startActivity directly, skipping intentStarter, and uses a fade
    // transition instead.
    startActivity(intent);
    overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
  }

  private void startIntent(Intent intent) {
    startActivity(intentStarter.start(intent));
  }

  private void startIntentNoAnim(Intent intent) {
    startActivity(intentStarter.startNoAnim(intent));
  }

  @Override
  public void onConditionalLaunch(String coupleToken) {
    Intent intent = intentFactory.getIntentWithData(DeauthRouter.DeauthScreen.ACTIVATE_FOR_CONDITIONAL_LAUNCH, coupleToken);
    startIntent(intent);
  }

  @Override
  public void launchFragment(Class<? extends FlowFragment> cls, String extraKey) {
    Intent intent = FlowFragment.createLaunchIntent(
        cls, this, extraKey
    );
    startIntent(intent);
  }

  @Override
  public void onUpdateProxy() {
    startFlow(DeauthRouter.DeauthScreen.UPDATE_PROXY);
  }

  @Override
  public void onFinish() {
    finish();
    // Zero means no enter animation, so only this screen's fade-out plays.
    overridePendingTransition(0, AnimRes.fade_out);
  }

  @Override
  public void handleLaunch() {
    Intent intent = getNextActivity();
    // A wrapped next-activity intent takes precedence over the data Uri.
    if (intent != null) {
      presenter.handleIntent(intent);
    } else {
      Uri uri = getDataUri();
      String action = getActionFromUri(uri);
      presenter.handleUri(action, uri);
    }
  }

  @Override
  public void onOpenIntent() {
    startIntentNoAnim(activityHost.getIntent());
  }

  @Override
  public void onFlowWithParams(DeauthRouter.DeauthScreen flowWithParams, Map<String, String> params) {
    Intent intent = intentFactory.getIntentWithParams(flowWithParams, params);
    startIntent(intent);
  }

  @Override
  public void onIntuneActivation() {
    Bundle extras = getIntent().getExtras();
    // Missing extras and a missing key both count as false.
    boolean intuneActivation = extras != null && extras.getBoolean("intune_activation", false);

    p.a.a_2.a("CL: Result of intune_activation from intent:%s", String.valueOf(intuneActivation));
    presenter.handleIntuneActivation(intuneActivation);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    presenter.stop();
    super.onDestroy();
  }

  @Override
  public void checkPlayServices() {
    int status = GoogleApiAvailability.getInstance().j(this);
    // 0 means Play services are available
    if (status == 0) {
      presenter.onPlayServicesReady();
    } else {
      int version = GoogleApiAvailability.getInstance().c(this);
      p.a.a_2.e(new IllegalStateException("Outdated play services at version " + version),
          "Play services are outdated at %d", version);
      // On a non-zero status onPlayServicesReady is skipped, and the status goes to the error
      // dialog instead.
      showErrorDialog(status);
    }
  }

  @Override
  public void onDefault() {
    startDefaultCause();
  }

  @Override
  public void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void startActivity(Intent intent) {
    // The flags are added to the caller's own intent object, including intents already prepared by
    // intentStarter, so every started screen opens in a fresh task with the earlier activities
    // cleared.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    super.startActivity(intent);
  }

  @Override
  public void showToastRes(int resTxt) {
    showToast(getString(resTxt));
  }
}
