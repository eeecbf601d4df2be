/*
 * Screen that resets the account as soon as it is created. It reads a ResetReason from its launch
 * intent and passes it to DeauthPresenter.resetAccount. It then serves as the DeauthActivityView.
 * showDeauthMessage fills the content binding. openNextScreen and showActivationError each start
 * another activity from the injected navigator, then finish this one with a fade transition.
 */
package com.galnovel.enrollment.deactivation.presentation;

import app.intent.ActionIntentFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import ui.binding.FrameBinding;
import com.galnovel.data.ActivationException;
import transition.TransitionDirection;
import app.config3.StringIds;
import content.ContentBinding;
import app.reset.ResetReason;

public class DeauthActivity extends DeauthActivityBase implements DeauthActivityView {

    ActionIntentFactory navigator;

    DeauthPresenter presenter;

    private ContentBinding binding;


    public static Intent createIntent(Context context, ResetReason cause) {
        Intent intent = createIntentForCause(context, cause);
        // CLEAR_TASK together with NEW_TASK empties the task first, so this screen becomes the
        // only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private ResetReason getCauseFromIntent() {
        final Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A null intent, absent extras or no "cause" key all fall through to ResetReason.UNKNOWN.
        if (extras != null && extras.containsKey("cause")) {
            return (ResetReason) extras.getSerializable("cause");
        }
        return ResetReason.UNKNOWN;
    }


    static Intent createIntentForCause(Context context, ResetReason cause) {
        Intent intent = new Intent(context, DeauthActivity.class);
        // The key "cause" must match the one getCauseFromIntent reads.
        intent.putExtra("cause", cause);
        return intent;
    }

    private void showMessageResource(int messageResource) {
        binding.messageText.setText(messageResource);
        binding.messageText.setVisibility(View.VISIBLE);
        // The container is shown as well as the text, so the message becomes visible even if the
        // container starts hidden.
        binding.messageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void openNextScreen() {
        startActivity(navigator.createIntentForAction(ActionIntentFactory.ActionType.OPEN_SCREEN));
        overridePendingTransition(TransitionDirection.FADE_IN_OUT.getEnterAnim(), TransitionDirection.FADE_IN_OUT.getExitAnim());
        // finish() removes this screen, so pressing back does not return to it.
        finish();
    }

    @Override
    public void showDeauthMessage() {
        showMessageResource(StringIds.deauthMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameBinding frameBinding = FrameBinding.inflate(getLayoutInflater());
        setContentView(frameBinding.getRoot());
        // binding is assigned before resetAccount, so showMessageResource has a binding to use if
        // the view is called back during that call.
        binding = frameBinding.contentBinding;
        presenter.resetAccount(getCauseFromIntent());
    }

    @Override
    public void showActivationError(ActivationException e) {
        // The error's UI message is handed to the navigator as a URL.
        startActivity(navigator.createIntentForUrl(e.getUiMessage()));
        overridePendingTransition(TransitionDirection.FADE_IN_OUT.getEnterAnim(), TransitionDirection.FADE_IN_OUT.getExitAnim());
        finish();
    }
}
