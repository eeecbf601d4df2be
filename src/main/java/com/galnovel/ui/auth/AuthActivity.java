/*
 * Runs the device activation screen. It shows whichever state the presenter's controller asks for
 * (a progress view, the paged begin-activation frame, or email-and-code entry) and passes user
 * actions and activity results back to that controller. Lifecycle callbacks forward start,
 * restore, resume, save and destroy to the controller, so its state survives when the activity is
 * recreated. Other screens are launched for a result under request codes 1, 4, 5 and 6, and
 * onActivityResult maps each of these back to controller calls. The receiver field holds the one
 * ActivationReceiver that is registered, if any, until it is unregistered.
 */
package com.galnovel.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.galnovel.R;
import com.galnovel.auth.AuthPresenter;
import com.galnovel.error.DeauthMessage;
import com.galnovel.error.ErrorInfo;
import com.galnovel.manager.activation.EnrollmentState;
import com.galnovel.navigation.DeauthRouter;
import com.galnovel.navigation.EnrollmentIntents;
import com.galnovel.navigation.PermissionIntents;
import com.galnovel.navigation.SettingsIntents;
import com.galnovel.navigation.StateHelper;
import com.galnovel.receiver.ActivationReceiver;
import com.galnovel.ui.auth.pager.AuthModel;
import com.galnovel.ui.auth.pager.AuthPagerAdapter;
import com.galnovel.util.AnalyticsLogger;
import com.galnovel.util.SnackbarHelper;
import com.galnovel.util.knox.api.KnoxInfo;
import com.galnovel.util.network.NetworkChecker;
import com.galnovel.view.LinePageIndicator;
import com.galnovel.web.config.UrlProvider;

import java.util.Map;

public class AuthActivity extends BaseActivity implements AuthView, View.OnClickListener, AuthPagerAdapter.Listener {

    @BindView(R.id.frame_begin_activation) ViewGroup beginActivationFrame;
    @BindView(R.id.frame_code) ViewGroup codeFrame;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.pager_indicator) LinePageIndicator pageIndicator;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.tv_app_version) TextView tvAppVersion;
    @BindView(R.id.tv_loading_title) TextView tvProgressTitle;

    @BindView(R.id.email_view) EditText emailField;
    @BindView(R.id.code_view) EditText codeField;
    @BindView(R.id.code_submit) Button codeSubmitButton;

    @Inject AuthModel authModel;
    @Inject AuthPresenter presenter;
    @Inject NetworkChecker networkChecker;
    @Inject SnackbarHelper snackbar;
    @Inject InputMethodManager inputMethodManager;
    @Inject SettingsIntents settingsIntents;
    @Inject PermissionIntents permissionIntents;
    @Inject EnrollmentIntents enrollmentIntents;
    @Inject AnalyticsLogger analytics;
    @Inject StateHelper stateHelper;
    @Inject KnoxInfo knoxInfo;
    @Inject UrlProvider urlProvider;

    private AuthPagerAdapter pagerAdapter;
    private ActivationReceiver receiver;

    /**
     * CLEAR_TASK together with NEW_TASK removes any existing task and starts this screen as the
     * root of a fresh one, so Back cannot return to screens that were open before deauthorization.
     */
    public static Intent createIntent(Context context, DeauthRouter.DeauthScreen action) {
        final Intent intent = createBaseIntent(context, action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static Intent createBaseIntent(Context context, DeauthRouter.DeauthScreen action) {
        final Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("action", action);
        return intent;
    }

    static Intent createMessageIntent(Context context, String message) {
        return createBaseIntent(context, DeauthRouter.DeauthScreen.SHOW_MESSAGE).putExtra("message", message);
    }

    static Intent createIntentWithPackage(Context context, DeauthRouter.DeauthScreen action, String packageName) {
        return createBaseIntent(context, action)
                .putExtra("packageName", packageName);
    }

    /**
     * Each map entry becomes a String extra. The entries are added after the action extra, so a
     * key named "action" would replace it.
     */
    static Intent createIntentWithExtras(Context context, DeauthRouter.DeauthScreen action, Map<String, String> extras) {
        final Intent intent = createBaseIntent(context, action);
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Binding must happen before the adapter, indicator and listeners below touch the bound
        // view fields.
        ButterKnife.bind(this);

        pagerAdapter = new AuthPagerAdapter(this, authModel, this);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);

        codeSubmitButton.setOnClickListener(this);
        tvAppVersion.setOnClickListener(this);
        codeField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitCode();
                return true;
            }
            return false;
        });

        // A null bundle means a first launch, so the controller starts from scratch. Otherwise it
        // rebuilds the state it wrote in onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.controller().start();
        } else {
            presenter.controller().restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.controller().destroy();
        // The receiver is unregistered here so that a registration still pending when the activity
        // dies does not outlive it.
        unregisterActivationReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.controller().resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The controller writes its state before super, so everything lands in the same bundle
        // that onCreate later hands to restoreState.
        presenter.controller().saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches below: 1 is startActivationIntent, 4 is
        // openPermissionScreen, 5 is startEnrollment and 6 is startSettingsActivity.
        switch (requestCode) {
            case 1:
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.controller().refresh();
                } else {
                    presenter.controller().onActivationFailed();
                    showAutodiscoveryError();
                }
                break;

            case 5:
                handleEnrollmentResult(data);
                break;

            case 6:
                // Settings replies with 2 to ask for a refresh and 3 to return to the
                // begin-activation frame. Any other result code is ignored.
                if (resultCode == 2) {
                    presenter.controller().refresh();
                } else if (resultCode == 3) {
                    showBeginActivationFrame();
                    presenter.controller().onReturnFromEnrollment();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves code entry, clearing both fields so no stale input remains. Next it
        // returns the pager to page 0. Only from page 0 of the begin frame does it fall through to
        // the default behaviour.
        if (codeFrame.getVisibility() == View.VISIBLE) {
            emailField.getText().clear();
            codeField.getText().clear();
            showBeginActivationFrame();

        } else if (beginActivationFrame.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);

        } else {
            super.onBackPressed();
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.code_submit) {
            submitCode();

        } else if (v.getId() == R.id.tv_app_version) {
            // A level of 0 is reported as "No Knox". Level 3, for example, is reported as "Knox
            // API Level 3".
            final int api = knoxInfo.getApiLevel();
            showMessage(api == 0 ? "No Knox" : "Knox API Level " + api);
        }
    }

    @Override public void showStartingProgress() {
        showProgress(R.string.auth_loading_title_starting);
    }

    @Override public void showActivatingProgress() {
        showProgress(R.string.auth_loading_title_activating);
    }

    @Override
    public void showErrorOrFinish(ErrorInfo errorInfo, boolean show, boolean showBack) {
        // The dialog is skipped while the activity is finishing, because its window is being torn
        // down. The frame switch below still runs.
        if (!isFinishing()) {
            Dialog dialog = createErrorDialog(errorInfo, showBack);
            dialog.show();
        }
        if (show) {
            showBeginActivationFrame();
        }
    }

    @Override
    public void showErrorWithBack(ErrorInfo errorInfo, boolean show) {
        // Passes false as showBack, so closing this dialog never triggers onActivationFailed.
        showErrorOrFinish(errorInfo, show, false);
    }

    @Override public void resetToCodeEntry() {
        showCodeEntry();
    }

    /**
     * This method, showBeginActivationFrame and showProgress each set all four of these views, so
     * exactly one screen state is visible after any of them.
     */
    @Override public void showCodeEntry() {
        tvProgressTitle.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        beginActivationFrame.setVisibility(View.GONE);
        codeFrame.setVisibility(View.VISIBLE);
    }

    @Override public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(codeField.getWindowToken(), 0);
    }

    /**
     * Any earlier receiver is removed first, so at most one stays registered and the field always
     * refers to it.
     */
    @Override public void registerActivationReceiver(ActivationReceiver receiver) {
        showActivatingProgress();
        unregisterActivationReceiver();
        registerReceiver(receiver, receiver.getIntentFilter());
        this.receiver = receiver;
    }

    @Override public void unregisterActivationReceiver() {
        // The null check makes repeated calls harmless, which matters because onDestroy calls this
        // whether or not a receiver was registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver.release();
            receiver = null;
        }
    }

    @Override public void startActivationIntent(Intent intent) {
        showActivatingProgress();
        startActivityForResult(intent, 1);
    }

    @Override public void showWebError(Intent intent) {
        // If no activity can handle the intent, a message is shown instead of a crash, and the
        // user still lands back on the begin frame.
        startActivitySafely(intent, "cannot find activity to show web error",
                getString(R.string.error_no_suitable_action));
        showBeginActivationFrame();
    }

    /**
     * Shows a snackbar informing the user about unsuccessful autodiscovery
     */
    private void showAutodiscoveryError() {
        snackbar.showWithAction(beginActivationFrame, R.string.auth_error_autodiscovery_permissions,
                view -> snackbar.dismiss(),
                R.string.auth_error_snackbar_dismiss);
    }

    @Override public void startEnrollment(EnrollmentState enrollmentState) {
        final Intent enrollmentIntent = enrollmentIntents.getIntent(enrollmentState);
        startActivityForResult(enrollmentIntent, 5);
    }

    @Override public void setAppVersion(String version) {
        tvAppVersion.setText(version);
    }

    @Override public void showActivationPage() {
        viewPager.setCurrentItem(1, true);
    }

    @Override public void showBeginActivationFrame() {
        tvProgressTitle.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        beginActivationFrame.setVisibility(View.VISIBLE);
        codeFrame.setVisibility(View.GONE);
    }

    @Override public void openBrowserForActivation() {
        // The query parameters are appended directly to the base URL. This assumes the base URL
        // carries no query string of its own.
        final String activationUrl = urlProvider.getBaseUrl() + "?appInstalled=true&appActive=false&encodeEmail=true";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activationUrl));
        try {
            p.a.a_2.a("starting email activation in browser");
            // The activity finishes only after the browser has launched. If the launch fails, one
            // of the catches shows an error and the screen stays open.
            startActivity(intent);
            finish();

        } catch (ActivityNotFoundException e) {
            p.a.a_2.e(e, "could not find browser to continue activation");
            // Goes through showConnectivityError, so the dialog appears only while the network
            // checker reports a connection.
            showConnectivityError(new ErrorInfo(DeauthMessage.AUTH_ERROR_NO_BROWSER));

        } catch (SecurityException e) {
            p.a.a_2.e(e, "did not have permission to open browser");
            showConnectivityError(new ErrorInfo(DeauthMessage.AUTH_ERROR_CANNOT_USE_BROWSER));
        }
    }

    @Override public void onCancelActivation() {
        presenter.controller().cancelActivation();
    }

    @Override
    public void onActivationRequested() {
        presenter.controller().requestActivation();
    }

    @Override public void onActivateButtonPressed() {
        final AnalyticsLogger.Builder builder = analytics.newButtonEvent("Activated using Activate button");
        // The current pager index is logged with the event, so the data shows which page the
        // button was pressed on.
        builder.setPosition(viewPager.getCurrentItem());
        builder.send();
        presenter.controller().activateFromButton();
    }

    @Override public void onActivationSuccess(ActivationMethod method) {
        // Methods other than NONE are logged. Only WEB also opens the success page, and
        // onActivationComplete runs for every method.
        logActivation(method);
        if (method == ActivationMethod.WEB) {
            final String activationSuccessUrl = urlProvider.getBaseUrl()
                    + "?activationSuccess=true&appActive=true";
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activationSuccessUrl));
            startActivitySafely(intent, "could not find activity to open url",
                    getString(R.string.error_no_suitable_action));
        }
        presenter.controller().onActivationComplete();
    }

    @Override
    public void openVpnProfile() {
        startActivity(stateHelper.getVpnIntent(true));
    }

    @Override
    public void openPermissionScreen() {
        final Intent intent = permissionIntents.getIntent();
        startActivityForResult(intent, 4);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void showConnectivityError(ErrorInfo errorInfo) {
        // Nothing is shown when the network checker reports no connection. The error is then
        // dropped here.
        if (networkChecker.isConnected()) {
            showErrorWithBack(errorInfo, true);
        }
    }

    @Override
    public void showErrorMessage(ErrorInfo errorInfo) {
        // A non-zero resource id takes precedence and is formatted with the format args. A zero id
        // falls back to the raw message. The text goes to the controller and is not shown here.
        int resId = errorInfo.getResId();
        String message;
        if (resId != 0) {
            message = getString(resId, errorInfo.getFormatArgs());
        } else {
            message = errorInfo.getMessage();
        }
        presenter.controller().reportErrorMessage(message);
    }

    @Override
    public void startSettingsActivity() {
        Intent intent = settingsIntents.getIntent();
        startActivityForResult(intent, 6);
    }

    @Override public void finishAndRemoveFromRecents() {
        finishAndRemoveTask();
    }

    @Override public void closeActivity() {
        finish();
    }

    @Override public Bundle getLaunchExtras() {
        return getIntent().getExtras();
    }


    private String getTargetPackageName() {
        // The extras are null when the activity was launched without any, for example from
        // createIntent with no package name.
        if (getLaunchExtras() != null) {
            return getLaunchExtras().getString("packageName", null);
        }
        return null;
    }

    @Override public void launchAppAndFinish() {
        final String packageName = getTargetPackageName();
        // No lookup is done without a package name. The package manager also returns null when the
        // package has no launcher activity. In either case the activity just finishes.
        final Intent intent = packageName != null ?
                getPackageManager().getLaunchIntentForPackage(packageName) :
                null;
        if (intent == null) {
            p.a.a_2.c("CL: Unable to retrieve launcher activity for %s, just finishing", packageName);
        } else {
            startActivity(intent);
        }
        finish();
    }

    private void submitCode() {
        // Both fields are passed as typed, including empty strings. Checking them is left to the
        // controller.
        presenter.controller().submitActivationCode(
                emailField.getText().toString(),
                codeField.getText().toString(),
                ActivationMethod.CODE_MANUAL);
    }

    private void showProgress(int resId) {
        tvProgressTitle.setText(resId);
        tvProgressTitle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        beginActivationFrame.setVisibility(View.GONE);
        codeFrame.setVisibility(View.GONE);
    }

    /**
     * The finish flag only decides whether the callback passed to f also reports
     * onActivationFailed to the controller.
     */
    private Dialog createErrorDialog(ErrorInfo errorInfo, boolean finish) {
        androidx.appcompat.app.b_2.a_2 builder = createErrorDialogBuilder(errorInfo);
        builder.h(R.string.auth_error_dialog_close, (dialog, which) -> dialog.dismiss());
        builder.f(dialog -> {
            if (finish) {
                presenter.controller().onActivationFailed();
            }
        });
        return builder.a();
    }

    private androidx.appcompat.app.b_2.a_2 createErrorDialogBuilder(ErrorInfo errorInfo) {
        // The view is inflated with no parent because the builder below receives it as its content
        // view.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_error, null);
        TextView tvError = contentView.findViewById(R.id.tv_error_dialog_message);
        TextView tvLogRef = contentView.findViewById(R.id.tv_error_dialog_logref);

        String logRef = errorInfo.getLogRef();
        int resId = errorInfo.getResId();
        String title;
        if (resId != 0) {
            title = getString(resId, errorInfo.getFormatArgs());
        } else {
            title = errorInfo.getMessage();
        }
        tvError.setText(title);
        // The log reference line stays in its layout-default visibility unless this check on
        // logRef returns false. In that case the line is made visible and filled with the
        // formatted reference.
        if (!c.d.b.a.n_2.b(logRef)) {
            tvLogRef.setVisibility(View.VISIBLE);
            tvLogRef.setText(getResources().getString(R.string.auth_error_logref, errorInfo.getLogRef()));
        }

        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this, R.style.GalnovelDialog);
        builder.k(contentView);
        return builder;
    }

    private void handleEnrollmentResult(Intent data) {
        // A null data intent, as when enrollment ends without a reply, reaches the controller as a
        // null state.
        EnrollmentState result = data != null ? data.getParcelableExtra("enrollment") : null;
        presenter.controller().onEnrollmentResult(result);
    }

    private void logActivation(ActivationMethod method) {
        if (method != ActivationMethod.NONE) {
            analytics.newEvent(method.getLabel()).send();
            p.a.a_2.a("Activation successful via %s", method);
        }
    }
}
