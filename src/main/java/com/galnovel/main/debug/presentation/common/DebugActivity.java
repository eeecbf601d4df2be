/*
 * Shows a scrolling form of debug values: each DebugView callback writes one value into a fixed
 * text view of the view binding. The binding is inflated in onCreate, so every show method needs
 * onCreate to have run first. Tapping the button asks the presenter for an update, and each resume
 * asks it to refresh, so the values are pushed again whenever the screen returns.
 */
package com.galnovel.main.debug.presentation.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.joda.time.DateTime;

import resources.StringResources;
import appresources.ViewIds;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import viewbinding2.ScrollFormBinding;

public class DebugActivity extends DebugActivityBase implements DebugView, View.OnClickListener {

    /**
     * Package-private so DebugActivityModule.setPresenter can assign it; it is filled during
     * super.onCreate, before the isEnabled check reads it.
     */
    DebugPresenter presenter;

    private ScrollFormBinding binding;

    static Intent createIntent(Context context) {
        return new Intent(context, DebugActivity.class);
    }

    @Override
    public void showLabel(String label) {
        binding.textView7.setText(label);
    }

    @Override
    public void showSsid(String ssid) {
        binding.textView3.setText(ssid);
    }

    @Override
    public void showAddress(String address) {
        binding.textView4.setText(address);
    }

    /**
     * Shares textView8 with showIp, so the screen shows whichever of the two ran last.
     */
    @Override
    public void showIpRes(int stringRes) {
        binding.textView8.setText(stringRes);
    }

    @Override
    public void showIp(String address) {
        binding.textView8.setText(address);
    }

    @Override
    public void showTitleRes(int stringRes) {
        binding.textView11.setText(stringRes);
    }

    @Override
    public void showNote(String note) {
        binding.textView14.setText(note);
    }

    @Override
    public void showHostnameRes(int stringRes) {
        binding.textView6.setText(stringRes);
    }

    @Override
    public void showHostname(String hostname) {
        binding.textView6.setText(hostname);
    }

    @Override
    public void showCredentials(String username, String password) {
        binding.textView25.setText(username);
        binding.textView26.setText(password);
    }

    @Override
    public void showLabelRes(int stringRes) {
        binding.textView7.setText(stringRes);
    }

    /**
     * True maps to the stateOn string resource and false to stateOff.
     */
    @Override
    public void showToggleState(boolean enabled) {
        binding.textView16.setText(enabled ? StringResources.stateOn : StringResources.stateOff);
    }

    @Override
    public void showSubtitleRes(int stringRes) {
        binding.textView5.setText(stringRes);
    }

    @Override
    public void showOwner(String owner) {
        binding.textView22.setText(owner);
    }

    /**
     * showSummary and showLastUpdated both write textView13, so the later call overwrites the
     * earlier one.
     */
    @Override
    public void showSummary(String summary) {
        binding.textView13.setText(summary);
    }

    @Override
    public void showLastUpdated(DateTime value) {
        // A null date shows the notSet resource, and a non-null one shows the Joda DateTime
        // default ISO text.
        if (value == null) {
            binding.textView13.setText(StringResources.notSet);
        } else {
            binding.textView13.setText(value.toString());
        }
    }

    @Override
    public void showPort(String port) {
        binding.textView17.setText(port);
    }

    @Override
    public void showProtocol(String protocol) {
        binding.textView21.setText(protocol);
    }

    /**
     * Writes textView19, the same view that showRegionRes uses.
     */
    @Override
    public void showStatus(String status) {
        binding.textView19.setText(status);
    }

    @Override
    public void showRegionRes(int regionRes) {
        binding.textView19.setText(regionRes);
    }

    /**
     * Shares textView18 with showRegion, so the last of the two calls wins.
     */
    @Override
    public void showRegionIdRes(int regionIdRes) {
        binding.textView18.setText(regionIdRes);
    }

    @Override
    public void showSubtitle(String label) {
        binding.textView5.setText(label);
    }

    @Override
    public void showRegion(String region) {
        binding.textView18.setText(region);
    }

    @Override
    public void showTag(String tag) {
        binding.textView12.setText(tag);
    }

    @Override
    public void showMessageRes(int messageId) {
        binding.textView23.setText(messageId);
    }

    /**
     * The format resource is read on each call and filled by String.format; if it holds one %s,
     * passing "42" puts 42 in its place.
     */
    @Override
    public void showFormattedValue(String value) {
        binding.textView24.setText(String.format(getString(StringResources.valueFormat), value));
    }

    @Override
    public void showDetailPair(String name, String key) {
        binding.textView28.setText(name);
        binding.textView20.setText(key);
    }

    @Override
    public void showExpiry(DateTime value) {
        if (value == null) {
            binding.textView15.setText(StringResources.notSet);
        } else {
            binding.textView15.setText(value.toString());
        }
    }

    @Override
    public void showBadge(String badge) {
        binding.textView9.setText(badge);
    }

    /**
     * Only the view with the ViewIds.button id reacts, and any other click sent here is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.button) {
            presenter.requestUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScrollFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // finish only schedules the close, so the button listener and transition below are still
        // set up.
        if (!presenter.isEnabled()) {
            finish();
        }
        binding.button.setOnClickListener(this);
        ActivityTransitions.applyBackTransition(this, TransitionDirection.TOP_TO_BOTTOM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the presenter fills the
        // form each time the screen is shown.
        presenter.refresh();
    }
}
