/*
 * Shows a debug screen of diagnostic values that a presenter pushes in through the DebugView
 * callbacks, each of which writes one string or string resource into one bound TextView. Views are
 * bound in onCreate after the layout is set. Each onResume asks the presenter to refresh, so the
 * values are filled again whenever the screen returns to the foreground. The status update button
 * routes through onClick to the presenter, and leaving with back plays a fade and slide-down
 * transition.
 */
package com.galnovel.ui.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.AnimRes;
import app.shared.IdRes;
import app.shared.LayoutIds;
import app.shared.R2;
import app.shared.StringIds;
import app.shared.service.AnalyticsLogger;
import app.shared.service.v2.connection.ConnectionUpdater;

public class DebugActivity extends BaseActivity implements DebugView, View.OnClickListener {

    /**
     * Fields are package-private and non-final because the binding class assigns them directly and
     * sets them back to null on unbind.
     */
    @BindView(R2.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R2.id.btn_status_update)
    Button btnStatusUpdate;
    @BindView(R2.id.tv_status_update_location_enabled)
    TextView tvUpdateLocationEnabled;
    @BindView(R2.id.tv_status_update_last_update)
    TextView tvLastStatusUpdate;
    @BindView(R2.id.tv_service_capabilities)
    TextView tvServiceCapabilities;
    @BindView(R2.id.tv_usage)
    TextView tvUsage;
    @BindView(R2.id.tv_usage_validation)
    TextView tvUsageValidationData;
    @BindView(R2.id.tv_wg_config)
    TextView tvWgConfig;
    @BindView(R2.id.tv_raw_rules)
    TextView tvRawRules;
    @BindView(R2.id.tv_reroute_rules)
    TextView tvRerouteRules;
    @BindView(R2.id.tv_exception_rules)
    TextView tvExceptionRules;
    @BindView(R2.id.tv_deny_rules)
    TextView tvDenyRules;
    @BindView(R2.id.tv_domain_deny_rules)
    TextView tvDomainFilterDenyRules;
    @BindView(R2.id.tv_domain_rules_report)
    TextView tvDomainFilterRulesReport;
    @BindView(R2.id.tv_apn_proxy)
    TextView tvApnProxy;
    @BindView(R2.id.tv_ghp_proxy_pac)
    TextView tvGhpProxyPac;
    @BindView(R2.id.tv_ghp_proxy_stored)
    TextView tvGhpProxyStored;
    @BindView(R2.id.tv_proxy_stored)
    TextView tvProxyStored;
    @BindView(R2.id.tv_ip_table_rules_active)
    TextView tvActiveRules;
    @BindView(R2.id.tv_ip_table_rules_updated)
    TextView tvRulesUpdated;
    @BindView(R2.id.tv_mdm_config)
    TextView tvMdmConfig;
    @BindView(R2.id.tv_true_time_diff)
    TextView tvTrueTimeDiff;

    ConnectionUpdater rulesProvider;
    AnalyticsLogger preferences;
    /**
     * Supplies every value shown here; onCreate and onResume call it, so it must be set before
     * onCreate runs.
     */
    DebugPresenter presenter;


    @Override
    public void showTrueTimeDiff(String trueTimeDiff) {
        // The resource string is used as a format pattern with trueTimeDiff as its argument; for
        // example, a pattern containing %s and the value "120 ms" gives that text with "120 ms" in
        // place of %s.
        tvTrueTimeDiff.setText(String.format(getString(StringIds.debug_true_time_diff_value), trueTimeDiff));
    }

    @Override
    public void showLastStatusUpdate(String readableStatusUpdateDate) {
        tvLastStatusUpdate.setText(readableStatusUpdateDate);
    }

    @Override
    public void showUpdateLocationEnabledResource(@StringRes int humanEnabled) {
        // Takes a resource id rather than text; setText(int) looks the string up in the app
        // resources.
        tvUpdateLocationEnabled.setText(humanEnabled);
    }

    @Override
    public void showRawRulesResource(@StringRes int humanValidName) {
        tvRawRules.setText(humanValidName);
    }

    @Override
    public void showRawRules(String humanReadableRules) {
        tvRawRules.setText(humanReadableRules);
    }

    @Override
    public void showDomainFilterReport(String humanReadable) {
        tvDomainFilterRulesReport.setText(humanReadable);
    }

    @Override
    public void showRerouteRules(String humanReadable) {
        tvRerouteRules.setText(humanReadable);
    }

    @Override
    public void showExceptionRules(String humanReadable) {
        tvExceptionRules.setText(humanReadable);
    }

    @Override
    public void showDenyRules(String humanReadable) {
        tvDenyRules.setText(humanReadable);
    }

    @Override
    public void showDomainFilterDenyRules(String humanReadable) {
        tvDomainFilterDenyRules.setText(humanReadable);
    }

    @Override
    public void showRerouteRulesResource(@StringRes int humanValidName) {
        tvRerouteRules.setText(humanValidName);
    }

    @Override
    public void showExceptionRulesResource(@StringRes int humanValidName) {
        tvExceptionRules.setText(humanValidName);
    }

    @Override
    public void showDenyRulesResource(@StringRes int humanValidName) {
        tvDenyRules.setText(humanValidName);
    }

    @Override
    public void showDomainFilterDenyRulesResource(@StringRes int humanValidName) {
        tvDomainFilterDenyRules.setText(humanValidName);
    }

    @Override
    public void showDomainFilterReportResource(@StringRes int humanValidName) {
        tvDomainFilterRulesReport.setText(humanValidName);
    }

    @Override
    public void showProxyStored(String humanReadable) {
        tvProxyStored.setText(humanReadable);
    }

    @Override
    public void showRulesUpdated(String humanReadable) {
        tvRulesUpdated.setText(humanReadable);
    }

    @Override
    public void showActiveRulesResource(@StringRes int humanValidName) {
        tvActiveRules.setText(humanValidName);
    }

    /**
     * One call updates two views: the usage summary and its validation details.
     */
    @Override
    public void showUsage(String humanReadable, String humanReadableUsageInfo) {
        tvUsage.setText(humanReadable);
        tvUsageValidationData.setText(humanReadableUsageInfo);
    }

    @Override
    public void showServiceCapabilities(String humanReadable) {
        tvServiceCapabilities.setText(humanReadable);
    }

    @Override
    public void showAppVersion(String humanReadable) {
        tvAppVersion.setText(humanReadable);
    }

    @Override
    public void showWgConfig(String humanReadable) {
        tvWgConfig.setText(humanReadable);
    }

    @Override
    public void showGhpProxyPac(String humanReadable) {
        tvGhpProxyPac.setText(humanReadable);
    }

    @Override
    public void showMdmConfig(String humanReadable) {
        tvMdmConfig.setText(humanReadable);
    }


    @Override
    public void onBackPressed() {
        // The transition is overridden after super so it replaces the default animation of this
        // closing activity.
        super.onBackPressed();
        overridePendingTransition(AnimRes.fade_in, AnimRes.out_to_bottom);
    }

    @Override
    public void showApnProxy(String apnProxy) {
        tvApnProxy.setText(apnProxy);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is compared so that only the status update button starts a
        // request.
        if (v.getId() == IdRes.btn_status_update) {
            presenter.requestStatusUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(LayoutIds.activity_debug);

        // finish() does not return from onCreate, so the binding and listener setup below still
        // run before the activity closes.
        if (!presenter.isDebugEnabled()) {
            finish();
        }

        ButterKnife.bind(this);
        // The button click reaches onClick above, not a ButterKnife @OnClick method.
        btnStatusUpdate.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, fills the values again each time the
        // screen becomes visible.
        presenter.refresh();
    }

}
