/*
 * Shows a two-option dialog for choosing local or roaming traffic and relays each choice to
 * DataPolicyFilterPresenter. Clicks on the first or second option go through showFilters or
 * showLoading, which toggle that option and set the presenter's policy type. The presenter calls
 * the same two methods from applyFilter, and the apply button asks it to confirm.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import androidx.viewbinding.ViewBinding;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.bindings.ActionDialogBinding;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;

import filterui.BaseFilterActivity;

/**
 * Activity which provides user with switch between local
 * and roaming traffic.
 */
public class DataPolicyFilterActivity extends BaseDataPolicyFilterActivity<DataPolicyFilterPresenter, DataPolicyFilter> implements DataPolicyFilterView {

    private ActionDialogBinding binding;

    /**
     * Casts the filter stored in the intent, so the intent must carry a DataPolicyFilter.
     */
    public static DataPolicyFilter extractFilter(Intent intent) {
        return (DataPolicyFilter) BaseFilterActivity.getFilter(intent);
    }

    static Intent createIntent(Context context, DataPolicyFilter initialFilter, DataPolicyFilter appliedFilter) {
        Intent intent = new Intent(context, DataPolicyFilterActivity.class);
        // putFilters takes the applied filter before the initial one, the reverse of this method's
        // parameter order.
        BaseFilterActivity.putFilters(intent, appliedFilter, initialFilter);
        return intent;
    }

    @SuppressWarnings("UnusedParameters")
    private void onLocalClicked(View view) {
        showFilters();
    }

    @SuppressWarnings("UnusedParameters")
    private void onRoamingClicked(View view) {
        showLoading();
    }

    @SuppressWarnings("UnusedParameters")
    private void onApplyClicked(View view) {
        presenter.confirm();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = ActionDialogBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is read below, so createBinding must have run by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        binding.optionFirst.setOnClickListener(this::onLocalClicked);
        binding.optionSecond.setOnClickListener(this::onRoamingClicked);
        binding.actionButton.setOnClickListener(this::onApplyClicked);
    }

    @Override
    public void showFilters() {
        binding.optionFirst.toggle();
        presenter.selectLocal();
    }

    @Override
    public void showLoading() {
        binding.optionSecond.toggle();
        presenter.selectRoaming();
    }
}
