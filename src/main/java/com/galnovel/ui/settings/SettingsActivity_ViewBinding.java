/*
 * Looks up the two settings buttons in the inflated layout, stores them in SettingsActivity's
 * fields, and nulls them again on unbind. Each lookup is required and typed, so binding fails if
 * an id is missing or the view is not a Button.
 */
package com.galnovel.ui.settings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.IdRes;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.btnReEnrollDevice = Utils.findRequiredViewAsType(source, IdRes.btn_re_enroll_device, "field 'btnReEnrollDevice'", Button.class);
        target.btnNetworkDiagnostics = Utils.findRequiredViewAsType(source, IdRes.btn_network_diagnostics, "field 'btnNetworkDiagnostics'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReEnrollDevice = null;
        target.btnNetworkDiagnostics = null;
    }
}
