/*
 * Binds the three views of a connectivity row onto a ConnectivityViewHolder's fields when
 * constructed, and unbind clears them again. The constructor looks up each view by id inside the
 * source view and stores it on the target. unbind works once per binding: a second call finds no
 * target and throws.
 */
package com.galnovel.ui.evrovia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.FadeTextView;
import com.galnovel.view.font.CobrandedFontTextView;

public class EvroViaAdapter$ConnectivityViewHolder_ViewBinding implements Unbinder {
    private EvroViaAdapter.ConnectivityViewHolder target;

    public EvroViaAdapter$ConnectivityViewHolder_ViewBinding(EvroViaAdapter.ConnectivityViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field in its message, if the id is absent from source or
        // the view found has another type.
        target.interfaceTv = Utils.findRequiredViewAsType(source, ViewIds.row_interface_text, "field 'interfaceTv'", TextView.class);
        target.successTv = Utils.findRequiredViewAsType(source, ViewIds.header_text, "field 'successTv'", CobrandedFontTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status, "field 'tvStatus'", FadeTextView.class);
    }

    @Override
    public void unbind() {
        EvroViaAdapter.ConnectivityViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.interfaceTv = null;
            target.successTv = null;
            target.tvStatus = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
