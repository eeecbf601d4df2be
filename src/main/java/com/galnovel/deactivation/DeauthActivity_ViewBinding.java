/*
 * Binds DeauthActivity's progress bar and title view to views found in the inflated layout, and
 * clears them again on unbind.
 */
package com.galnovel.deactivation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.common.IdRes;

public class DeauthActivity_ViewBinding implements Unbinder {

    private DeauthActivity target;

    public DeauthActivity_ViewBinding(DeauthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into the error message.
        target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvProgressTitle = Utils.findRequiredViewAsType(source, IdRes.tv_loading_title, "field 'tvProgressTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        DeauthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.progressBar = null;
        target.tvProgressTitle = null;
    }

}
