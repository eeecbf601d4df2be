/*
 * Connects DebugActivity's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks each view up in source by id, checks its type and stores it
 * on the target, so the layout must already be set. unbind then nulls the same fields so the
 * activity no longer holds the views. A binding can be unbound once; a second call throws.
 */
package com.galnovel.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.shared.IdRes;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private DebugActivity target;

  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class, and the quoted text names the field so the error message points at it.
    target.tvAppVersion = Utils.findRequiredViewAsType(source, IdRes.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // The button is bound as a Button while every other field is a TextView; DebugActivity sets
    // its click listener, not this class.
    target.btnStatusUpdate = Utils.findRequiredViewAsType(source, IdRes.btn_status_update, "field 'btnStatusUpdate'", Button.class);
    target.tvUpdateLocationEnabled = Utils.findRequiredViewAsType(source, IdRes.tv_status_update_location_enabled, "field 'tvUpdateLocationEnabled'", TextView.class);
    target.tvLastStatusUpdate = Utils.findRequiredViewAsType(source, IdRes.tv_status_update_last_update, "field 'tvLastStatusUpdate'", TextView.class);
    target.tvServiceCapabilities = Utils.findRequiredViewAsType(source, IdRes.tv_service_capabilities, "field 'tvServiceCapabilities'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, IdRes.tv_usage, "field 'tvUsage'", TextView.class);
    target.tvUsageValidationData = Utils.findRequiredViewAsType(source, IdRes.tv_usage_validation, "field 'tvUsageValidationData'", TextView.class);
    target.tvWgConfig = Utils.findRequiredViewAsType(source, IdRes.tv_wg_config, "field 'tvWgConfig'", TextView.class);
    target.tvRawRules = Utils.findRequiredViewAsType(source, IdRes.tv_raw_rules, "field 'tvRawRules'", TextView.class);
    target.tvRerouteRules = Utils.findRequiredViewAsType(source, IdRes.tv_reroute_rules, "field 'tvRerouteRules'", TextView.class);
    target.tvExceptionRules = Utils.findRequiredViewAsType(source, IdRes.tv_exception_rules, "field 'tvExceptionRules'", TextView.class);
    target.tvDenyRules = Utils.findRequiredViewAsType(source, IdRes.tv_deny_rules, "field 'tvDenyRules'", TextView.class);
    target.tvDomainFilterDenyRules = Utils.findRequiredViewAsType(source, IdRes.tv_domain_deny_rules, "field 'tvDomainFilterDenyRules'", TextView.class);
    target.tvDomainFilterRulesReport = Utils.findRequiredViewAsType(source, IdRes.tv_domain_rules_report, "field 'tvDomainFilterRulesReport'", TextView.class);
    target.tvApnProxy = Utils.findRequiredViewAsType(source, IdRes.tv_apn_proxy, "field 'tvApnProxy'", TextView.class);
    target.tvGhpProxyPac = Utils.findRequiredViewAsType(source, IdRes.tv_ghp_proxy_pac, "field 'tvGhpProxyPac'", TextView.class);
    target.tvGhpProxyStored = Utils.findRequiredViewAsType(source, IdRes.tv_ghp_proxy_stored, "field 'tvGhpProxyStored'", TextView.class);
    target.tvProxyStored = Utils.findRequiredViewAsType(source, IdRes.tv_proxy_stored, "field 'tvProxyStored'", TextView.class);
    target.tvActiveRules = Utils.findRequiredViewAsType(source, IdRes.tv_ip_table_rules_active, "field 'tvActiveRules'", TextView.class);
    target.tvRulesUpdated = Utils.findRequiredViewAsType(source, IdRes.tv_ip_table_rules_updated, "field 'tvRulesUpdated'", TextView.class);
    target.tvMdmConfig = Utils.findRequiredViewAsType(source, IdRes.tv_mdm_config, "field 'tvMdmConfig'", TextView.class);
    target.tvTrueTimeDiff = Utils.findRequiredViewAsType(source, IdRes.tv_true_time_diff, "field 'tvTrueTimeDiff'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugActivity target = this.target;
    // Clearing this.target before the fields means a repeated unbind hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views; every field
    // assigned in the constructor is cleared here in the same order.
    target.tvAppVersion = null;
    target.btnStatusUpdate = null;
    target.tvUpdateLocationEnabled = null;
    target.tvLastStatusUpdate = null;
    target.tvServiceCapabilities = null;
    target.tvUsage = null;
    target.tvUsageValidationData = null;
    target.tvWgConfig = null;
    target.tvRawRules = null;
    target.tvRerouteRules = null;
    target.tvExceptionRules = null;
    target.tvDenyRules = null;
    target.tvDomainFilterDenyRules = null;
    target.tvDomainFilterRulesReport = null;
    target.tvApnProxy = null;
    target.tvGhpProxyPac = null;
    target.tvGhpProxyStored = null;
    target.tvProxyStored = null;
    target.tvActiveRules = null;
    target.tvRulesUpdated = null;
    target.tvMdmConfig = null;
    target.tvTrueTimeDiff = null;
  }
}
