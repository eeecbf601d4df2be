/*
 * Attaches the five views of the external-network row to an ExternalViewHolder and detaches them
 * on unbind. The constructor fills every field from the source view in one pass, so the holder is
 * usable as soon as it returns. unbind nulls the target reference before the fields, so any later
 * call throws instead of clearing twice.
 */
package com.galnovel.ui.evrovia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.font.CobrandedFontTextView;

public class EvroViaAdapter$ExternalViewHolder_ViewBinding implements Unbinder {
    private EvroViaAdapter.ExternalViewHolder target;

    public EvroViaAdapter$ExternalViewHolder_ViewBinding(EvroViaAdapter.ExternalViewHolder target, View source) {
        this.target = target;
        target.successTv = Utils.findRequiredViewAsType(source, ViewIds.header_text, "field 'successTv'", CobrandedFontTextView.class);
        target.proxyIpTv = Utils.findRequiredViewAsType(source, ViewIds.public_ip_row_text, "field 'proxyIpTv'", TextView.class);
        target.hostnameTv = Utils.findRequiredViewAsType(source, ViewIds.hostname_text, "field 'hostnameTv'", TextView.class);
        // The pairing of field and id here decides which view each field drives; portTv, for
        // example, takes the view with id provider_ip_row_text.
        target.portTv = Utils.findRequiredViewAsType(source, ViewIds.provider_ip_row_text, "field 'portTv'", TextView.class);
        target.origIpTv = Utils.findRequiredViewAsType(source, ViewIds.original_address_row_text, "field 'origIpTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EvroViaAdapter.ExternalViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.successTv = null;
            target.proxyIpTv = null;
            target.hostnameTv = null;
            target.portTv = null;
            target.origIpTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
