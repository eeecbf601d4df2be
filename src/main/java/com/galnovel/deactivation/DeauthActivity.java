/*
 * Screen that takes a DeauthCause from its Intent, hands it to a presenter, and serves as the
 * DeauthView that presenter drives. It can show a progress bar, or move on to a message screen or
 * an opening screen; each move fades the screens and finishes this activity.
 */
package com.galnovel.deactivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.common.AnimRes;
import app.common.IdRes;
import app.common.LayoutIds;
import app.common.StringIds;
import app.common.domain.DeauthMessage;
import app.common.navigation.DeauthRouter;

public class DeauthActivity extends BaseActivity implements DeauthView {

    @BindView(IdRes.progress_bar)
    ProgressBar progressBar;
    @BindView(IdRes.tv_loading_title)
    TextView tvProgressTitle;

    @Inject DeauthRouter router;
    @Inject DeauthPresenter presenter;

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK; the pair wipes the existing task, so
     * this screen starts as its only activity and back can't return to earlier screens.
     */
    public static Intent createIntent(Context context, DeauthRouter.DeauthCause cause) {
        Intent intent = createIntentForCause(context, cause);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private DeauthRouter.DeauthCause getCause() {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // The guards mean that a launch without a cause extra, or with no Intent extras, still
        // gets the default cause.
        if (extras != null && extras.containsKey("cause")) {
            return (DeauthRouter.DeauthCause) extras.getSerializable("cause");
        }
        return DeauthRouter.DeauthCause.EXTRA_CAUSE_DEFAULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_deauth);
        // Binding must come after setContentView inflates the views and before the presenter
        // starts, so the views exist if the presenter calls showLoading.
        ButterKnife.bind(this);
        presenter.start(getCause());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity tears down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showMessage(DeauthMessage message) {
        startActivity(router.createMessageIntent(getString(message.getMessageRes())));
        overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
        // Finishing after launching the next screen keeps this one out of the back stack.
        finish();
    }

    @Override
    public void showLoading() {
        showProgress(StringIds.empty);
    }

    @Override
    public void onOpenScreen() {
        startActivity(router.createScreenIntent(DeauthRouter.DeauthScreen.OPEN_SCREEN));
        overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
        finish();
    }

    private void showProgress(int titleResId) {
        tvProgressTitle.setText(titleResId);
        tvProgressTitle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    static Intent createIntentForCause(Context context, DeauthRouter.DeauthCause cause) {
        Intent intent = new Intent(context, DeauthActivity.class);
        intent.putExtra("cause", cause);
        return intent;
    }
}
