/*
 * Connects the interface section's table and its status label to a HeaderSectionViewHolder, then
 * releases them on unbind. The table bound here is the one the adapter later trims and refills
 * with rows, so it must be a TableLayout or the constructor fails.
 */
package com.galnovel.ui.evrovia.view;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.font.CobrandedFontTextView;

public class EvroViaAdapter$HeaderSectionViewHolder_ViewBinding implements Unbinder {
    private EvroViaAdapter.HeaderSectionViewHolder target;

    public EvroViaAdapter$HeaderSectionViewHolder_ViewBinding(EvroViaAdapter.HeaderSectionViewHolder target, View source) {
        this.target = target;
        target.tableLayout = Utils.findRequiredViewAsType(source, ViewIds.tl_diag_interface, "field 'tableLayout'", TableLayout.class);
        target.successTv = Utils.findRequiredViewAsType(source, ViewIds.interface_success_text, "field 'successTv'", CobrandedFontTextView.class);
    }

    @Override
    public void unbind() {
        EvroViaAdapter.HeaderSectionViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tableLayout = null;
            target.successTv = null;
            return;
        }
        // Reached only when unbind runs after the target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
