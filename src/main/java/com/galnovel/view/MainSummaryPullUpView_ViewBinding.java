/*
 * Binds every view field of MainSummaryPullUpView to a view looked up by id in the given source,
 * and attaches debounced click listeners that call the target's onSecurityClicked,
 * onDataPolicyClicked, onUsageClicked and switchState. ButterKnife.bind(this) in the view's init
 * creates it by its name suffix. The four clickable views are kept so unbind can detach their
 * listeners after clearing every bound field on the target. The binding can be cleared once; a
 * second unbind throws.
 */
package com.galnovel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.core.IdRes;

public class MainSummaryPullUpView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainSummaryPullUpView target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View securityView;
    private View dataPolicyView;
    private View usageView;
    private View arrowView;

    public MainSummaryPullUpView_ViewBinding(MainSummaryPullUpView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // missing from the inflated layout.
        view = Utils.findRequiredView(source, IdRes.summary_security, "field 'vgSecurity' and method 'onSecurityClicked'");
        // castView fails the same way if the found view is not a ViewGroup.
        target.vgSecurity = Utils.castView(view, IdRes.summary_security, "field 'vgSecurity'", ViewGroup.class);
        securityView = view;
        // The debouncing listener suppresses repeated clicks in quick succession before calling
        // the target's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSecurityClicked();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step.
        target.tvSecureRequireAtt = Utils.findRequiredViewAsType(source, IdRes.tv_security_require_attention, "field 'tvSecureRequireAtt'", TextView.class);
        target.tvSecurityRequireAttLabel = Utils.findRequiredViewAsType(source, IdRes.tv_security_require_attention_label, "field 'tvSecurityRequireAttLabel'", TextView.class);
        target.tvThreatsDetected = Utils.findRequiredViewAsType(source, IdRes.tv_security_threats_value, "field 'tvThreatsDetected'", TextView.class);
        target.rlSecurityExpandingSection = Utils.findRequiredViewAsType(source, IdRes.rl_security_expanding, "field 'rlSecurityExpandingSection'", RelativeLayout.class);
        target.tvSecurityRiskLevel = Utils.findRequiredViewAsType(source, IdRes.tv_security_risk_value, "field 'tvSecurityRiskLevel'", TextView.class);
        // The separators are bound as plain Views, since only their visibility is changed.
        target.vSeparator0 = Utils.findRequiredView(source, IdRes.summary_separator_0, "field 'vSeparator0'");
        view = Utils.findRequiredView(source, IdRes.summary_data_policy, "field 'vgDataPolicy' and method 'onDataPolicyClicked'");
        target.vgDataPolicy = Utils.castView(view, IdRes.summary_data_policy, "field 'vgDataPolicy'", ViewGroup.class);
        dataPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDataPolicyClicked();
            }
        });
        target.tvDataPolicyRemainingCounter = Utils.findRequiredViewAsType(source, IdRes.tv_data_policy_counter, "field 'tvDataPolicyRemainingCounter'", TextView.class);
        target.tvDataPolicyRemainingText = Utils.findRequiredViewAsType(source, IdRes.tv_data_policy_remaining, "field 'tvDataPolicyRemainingText'", TextView.class);
        target.tvDataPolicyPlanReset = Utils.findRequiredViewAsType(source, IdRes.tv_data_policy_plan_value, "field 'tvDataPolicyPlanReset'", TextView.class);
        target.tvDataPolicyActive = Utils.findRequiredViewAsType(source, IdRes.tv_data_policy_active_value, "field 'tvDataPolicyActive'", TextView.class);
        target.rlDataPolicyExpandingSection = Utils.findRequiredViewAsType(source, IdRes.rl_data_policy_expanding, "field 'rlDataPolicyExpandingSection'", RelativeLayout.class);
        target.vSeparator1 = Utils.findRequiredView(source, IdRes.summary_separator_1, "field 'vSeparator1'");
        view = Utils.findRequiredView(source, IdRes.summary_usage, "field 'vgUsage' and method 'onUsageClicked'");
        target.vgUsage = Utils.castView(view, IdRes.summary_usage, "field 'vgUsage'", ViewGroup.class);
        usageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUsageClicked();
            }
        });
        target.ivUsageArrow = Utils.findRequiredViewAsType(source, IdRes.iv_usage_arrow, "field 'ivUsageArrow'", ImageView.class);
        target.tvUsageThisPeriod = Utils.findRequiredViewAsType(source, IdRes.tv_usage_counter, "field 'tvUsageThisPeriod'", TextView.class);
        target.tvUsagePeriod = Utils.findRequiredViewAsType(source, IdRes.tv_usage_this_period, "field 'tvUsagePeriod'", TextView.class);
        target.tvUsageToday = Utils.findRequiredViewAsType(source, IdRes.tv_usage_today_value, "field 'tvUsageToday'", TextView.class);
        target.tvUsageAverage = Utils.findRequiredViewAsType(source, IdRes.tv_usage_average_value, "field 'tvUsageAverage'", TextView.class);
        target.rlUsageExpandingSection = Utils.findRequiredViewAsType(source, IdRes.rl_usage_expanding, "field 'rlUsageExpandingSection'", RelativeLayout.class);
        // The arrow must be a PullArrowAnimatedView, because the target calls applyProgress on it.
        view = Utils.findRequiredView(source, IdRes.iv_main_summary_pull_up_view_arrow, "field 'mainSummaryPullUpViewArrow' and method 'switchState'");
        target.mainSummaryPullUpViewArrow = Utils.castView(view, IdRes.iv_main_summary_pull_up_view_arrow, "field 'mainSummaryPullUpViewArrow'", PullArrowAnimatedView.class);
        arrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchState();
            }
        });
        // The clip and content are plain Views, since only their layout params and visible
        // rectangle are used.
        target.mainSummaryPullUpViewContentClip = Utils.findRequiredView(source, IdRes.fl_main_summary_pull_up_view_content_clip, "field 'mainSummaryPullUpViewContentClip'");
        target.mainSummaryPullUpViewContent = Utils.findRequiredView(source, IdRes.main_summary_pull_up_view_content, "field 'mainSummaryPullUpViewContent'");
    }

    @Override
    public void unbind() {
        // A local copy is needed because the field is cleared before the target's fields are.
        MainSummaryPullUpView target = this.target;
        if (target == null) {
            // Unbinding twice throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the target from holding on to the inflated views.
        target.vgSecurity = null;
        target.tvSecureRequireAtt = null;
        target.tvSecurityRequireAttLabel = null;
        target.tvThreatsDetected = null;
        target.rlSecurityExpandingSection = null;
        target.tvSecurityRiskLevel = null;
        target.vSeparator0 = null;
        target.vgDataPolicy = null;
        target.tvDataPolicyRemainingCounter = null;
        target.tvDataPolicyRemainingText = null;
        target.tvDataPolicyPlanReset = null;
        target.tvDataPolicyActive = null;
        target.rlDataPolicyExpandingSection = null;
        target.vSeparator1 = null;
        target.vgUsage = null;
        target.ivUsageArrow = null;
        target.tvUsageThisPeriod = null;
        target.tvUsagePeriod = null;
        target.tvUsageToday = null;
        target.tvUsageAverage = null;
        target.rlUsageExpandingSection = null;
        target.mainSummaryPullUpViewArrow = null;
        target.mainSummaryPullUpViewContentClip = null;
        target.mainSummaryPullUpViewContent = null;

        // Listeners are detached before the references are dropped, so these views no longer call
        // back into the target.
        securityView.setOnClickListener(null);
        securityView = null;
        dataPolicyView.setOnClickListener(null);
        dataPolicyView = null;
        usageView.setOnClickListener(null);
        usageView = null;
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
