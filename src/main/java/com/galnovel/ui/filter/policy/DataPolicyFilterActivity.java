/*
 * Policy filter screen with domestic and roaming radio buttons. onCreate reads the current and
 * default DataPolicyFilter from the launch intent and passes both to the presenter's init. Clicks
 * and the view calls selectDomestic and selectRoaming all toggle the matching button and notify
 * the presenter. createIntent and getFilterFromIntent use the same "extra_filter" key that
 * FilterActivity writes its result under.
 */
package com.galnovel.ui.filter.policy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import app.resources.IdRes;
import app.resources.LayoutIds;

public class DataPolicyFilterActivity extends BasePolicyFilterActivity implements PolicyFilterView {

    @BindView(IdRes.rb_domestic)
    RadioButton rbDomestic;

    @BindView(IdRes.rb_roaming)
    RadioButton rbRoaming;

    @OnClick(IdRes.rb_domestic)
    public void onDomesticLocationClicked() {
        selectDomestic();
    }

    @Override
    public void selectDomestic() {
        // RadioButton.toggle leaves an already checked button checked, so a repeated selection
        // only notifies the presenter again.
        rbDomestic.toggle();
        ((PolicyFilterPresenter) presenter).onDomesticSelected();
    }

    @OnClick(IdRes.rb_roaming)
    public void onRoamingLocationClicked() {
        selectRoaming();
    }

    @Override
    public void selectRoaming() {
        rbRoaming.toggle();
        ((PolicyFilterPresenter) presenter).onRoamingSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the radio buttons before the presenter is
        // initialised.
        super.onCreate(savedInstanceState);

        // Either extra may be missing, in which case null is passed to init.
        DataPolicyFilter defaultFilter = getIntent().getParcelableExtra("extra_default_filter");
        DataPolicyFilter filter = getIntent().getParcelableExtra("extra_filter");

        ((PolicyFilterPresenter) presenter).init(filter, defaultFilter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_policy_filter;
    }

    public static DataPolicyFilter getFilterFromIntent(Intent intent) {
        // Returns null when the intent is null and also when the extra is missing.
        return intent == null ? null : (DataPolicyFilter) intent.getParcelableExtra("extra_filter");
    }

    static Intent createIntent(Context context, DataPolicyFilter policyFilter, DataPolicyFilter defaultFilter) {
        Intent intent = new Intent(context, DataPolicyFilterActivity.class);

        intent.putExtra("extra_filter", policyFilter);
        intent.putExtra("extra_default_filter", defaultFilter);

        return intent;
    }

}
