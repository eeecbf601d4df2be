/*
 * An Android screen that asks the user to let the app act as a VPN and passes the outcome to an
 * injected presenter. onCreate inflates the layout, binds the two buttons and notifies the
 * presenter. The install button starts the system VPN consent flow, whose result arrives in
 * onActivityResult and becomes either onVpnGranted or onVpnSkipped. The skip button reports a skip
 * directly, and every close fades out through the overridden finish.
 */
package com.galnovel.manager.evdevel;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import base.app.AnimRes;
import base.app.IdRes;
import base.app.LayoutIds;
import base.app.widget.ViewClickListener;

import com.galnovel.view.font.FontTextView;

public class VpnPrimingActivity extends BaseActivity implements VpnPrimingView {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller holding only an application or service Context start
     * this screen.
     */
    static Intent newIntent(Context context) {
        return new Intent(context, VpnPrimingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Must be injected before onCreate reaches presenter.onScreenCreated, or that call throws a
     * NullPointerException.
     */
    @Inject VpnPrimingPresenter presenter;
    @BindView(IdRes.install_btn)
    FontTextView installButton;
    @BindView(IdRes.skip_btn)
    FontTextView skipButton;

    private void requestVpnPermission() {
        // VpnService.prepare returns a consent Intent only when the user has not yet approved this
        // app; null means approval already exists. Both branches therefore end in onActivityResult
        // with the same request code.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, 666);
        } else {
            // Permission already granted, report it as a successful result
            onActivityResult(666, RESULT_OK, null);
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default closing animation, including
        // when the presenter calls closeScreen.
        overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome counts as a skip, including the user dismissing the system dialog
        // (RESULT_CANCELED) or a result for a different request code.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            presenter.onVpnGranted();
        } else {
            presenter.onVpnSkipped();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_vpn_priming);
        // Binding has to follow setContentView, because views are looked up in the inflated
        // layout. It also has to precede the listener setup, which would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        presenter.onScreenCreated();
        installButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                requestVpnPermission();
            }
        });
        skipButton.setOnClickListener(v -> presenter.onVpnSkipped());
    }
}
