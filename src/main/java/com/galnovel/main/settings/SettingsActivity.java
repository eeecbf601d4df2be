/*
 * Settings screen that inflates its layout with view binding and routes clicks on two views to the
 * SettingsCallbacks presenter. The presenter calls back through the SettingsView methods. Those
 * methods either open other activities from the injected intent providers or toggle errorView's
 * visibility.
 */
package com.galnovel.main.settings;

import app.intent.SelectionIntentFactory;
import app.intent.VpnIntentProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import appresources.ViewIds;

import transition.ActivityTransitions;
import transition.TransitionDirection;

import viewbinding.SettingsActivityBinding;

public class SettingsActivity extends SettingsActivityBase implements SettingsView, View.OnClickListener {

    SettingsCallbacks presenter;

    VpnIntentProvider intentFactory;

    SelectionIntentFactory navigator;

    private SettingsActivityBinding binding;

    static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    public void showProgress() {
        // Reached from presenter.onCancel through the primary button. It leaves this screen's
        // views unchanged and opens the navigator's clear intent.
        startActivity(navigator.createClearIntent());
    }

    @Override
    public void hideProgress() {
        binding.errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        binding.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected NavigationStyle getNavigationMode() {
        return NavigationStyle.CLOSE;
    }

    @Override
    public void showContent() {
        startActivity(intentFactory.getIntent());
        TransitionDirection transition = TransitionDirection.LEFT_TO_RIGHT;
        // The left-to-right enter and exit animations replace the default transition for the
        // activity just started.
        overridePendingTransition(transition.getEnterAnim(), transition.getExitAnim());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // primaryButton maps to onCancel and errorView to onFinish; clicks on any other view id
        // are ignored.
        if (id == ViewIds.primaryButton) {
            presenter.onCancel();
        } else if (id == ViewIds.error_view) {
            presenter.onFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This must come after setContentView, because the presenter immediately calls showError
        // or hideProgress, and both dereference binding.
        presenter.onBegin();
        binding.primaryButton.setOnClickListener(this);
        binding.errorView.setOnClickListener(this);
        ActivityTransitions.applyBackTransition(this, TransitionDirection.TOP_TO_BOTTOM);
    }

}
