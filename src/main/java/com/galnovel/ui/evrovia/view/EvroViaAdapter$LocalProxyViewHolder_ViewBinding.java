/*
 * Binds the local proxy row's status label and its seven host, port and PAC text views to a
 * LocalProxyViewHolder, and clears them on unbind. Lookups run in the order written, against the
 * source view. The first one whose id is missing or whose view has the wrong type throws, leaving
 * the later fields unset. After unbind the holder's fields are null, so setting text on them would
 * fail.
 */
package com.galnovel.ui.evrovia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.font.CobrandedFontTextView;

public class EvroViaAdapter$LocalProxyViewHolder_ViewBinding implements Unbinder {
    private EvroViaAdapter.LocalProxyViewHolder target;

    public EvroViaAdapter$LocalProxyViewHolder_ViewBinding(EvroViaAdapter.LocalProxyViewHolder target, View source) {
        this.target = target;
        // The status label must be a CobrandedFontTextView, because the adapter sets both its text
        // and a palette tone on it.
        target.successTv = Utils.findRequiredViewAsType(source, ViewIds.localproxy_success_text, "field 'successTv'", CobrandedFontTextView.class);
        target.apnHostTv = Utils.findRequiredViewAsType(source, ViewIds.row_apn_host_text, "field 'apnHostTv'", TextView.class);
        target.apnPortTv = Utils.findRequiredViewAsType(source, ViewIds.row_apn_port_text, "field 'apnPortTv'", TextView.class);
        target.wifiHostTv = Utils.findRequiredViewAsType(source, ViewIds.row_wifi_host_text, "field 'wifiHostTv'", TextView.class);
        target.wifiPortTv = Utils.findRequiredViewAsType(source, ViewIds.row_wifi_port_text, "field 'wifiPortTv'", TextView.class);
        target.ghpHostTv = Utils.findRequiredViewAsType(source, ViewIds.row_ghp_host_text, "field 'ghpHostTv'", TextView.class);
        target.ghpPortTv = Utils.findRequiredViewAsType(source, ViewIds.row_ghp_port_text, "field 'ghpPortTv'", TextView.class);
        target.ghpPacTv = Utils.findRequiredViewAsType(source, ViewIds.row_ghp_pac_text, "field 'ghpPacTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EvroViaAdapter.LocalProxyViewHolder target = this.target;
        if (target != null) {
            // Clearing this.target first is what marks the binding as spent for the null check
            // above.
            this.target = null;
            target.successTv = null;
            target.apnHostTv = null;
            target.apnPortTv = null;
            target.wifiHostTv = null;
            target.wifiPortTv = null;
            target.ghpHostTv = null;
            target.ghpPortTv = null;
            target.ghpPacTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
