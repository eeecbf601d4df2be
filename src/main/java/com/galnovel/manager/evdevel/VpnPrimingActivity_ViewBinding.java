/*
 * Fills the activity's two button fields from a view hierarchy by id and nulls them again on
 * unbind.
 */
package com.galnovel.manager.evdevel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import base.app.IdRes;

import com.galnovel.view.font.FontTextView;

public class VpnPrimingActivity_ViewBinding implements Unbinder {
    private VpnPrimingActivity target;

    public VpnPrimingActivity_ViewBinding(VpnPrimingActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a FontTextView; the quoted field name
        // appears in that error.
        target.installButton = Utils.findRequiredViewAsType(source, IdRes.install_btn, "field 'installButton'", FontTextView.class);
        target.skipButton = Utils.findRequiredViewAsType(source, IdRes.skip_btn, "field 'skipButton'", FontTextView.class);
    }

    @Override
    public void unbind() {
        VpnPrimingActivity target = this.target;
        // A second unbind is rejected instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.installButton = null;
        target.skipButton = null;
    }
}
