/*
 * Connects the grant button in the inflated layout to
 * PermissionsActivity.onGrantPermissionsButtonClicked and removes that link on unbind. The button
 * is a required view, and the click goes through a debouncing listener, so taps arriving together
 * start one permission request.
 */
package com.galnovel.ui.permissions;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.app.IdRes;

public class PermissionsActivity_ViewBinding implements Unbinder {
    private PermissionsActivity target;

    private View grantButton;

    public PermissionsActivity_ViewBinding(final PermissionsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, IdRes.btn_grant_permissions, "method 'onGrantPermissionsButtonClicked'");
        grantButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGrantPermissionsButtonClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind may run only once, because target is cleared on the first call and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        grantButton.setOnClickListener(null);
        grantButton = null;
    }
}
