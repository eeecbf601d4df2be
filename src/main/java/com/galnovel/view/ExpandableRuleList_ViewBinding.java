/*
 * Fills the four view fields of an ExpandableRuleList from the source view by id, throwing if any
 * view is absent or of another type. unbind clears the target reference first, then each field, so
 * a second call finds no target and throws instead of repeating the work.
 */
package com.galnovel.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.common.IdRes;

public class ExpandableRuleList_ViewBinding implements Unbinder {
    private ExpandableRuleList target;

    public ExpandableRuleList_ViewBinding(ExpandableRuleList target, View source) {
        this.target = target;

        // Lookups run in field order, so the first missing view stops the rest from being
        // assigned.
        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_rules_title, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, IdRes.tv_rules_count, "field 'tvCount'", TextView.class);
        target.ibExpand = Utils.findRequiredViewAsType(source, IdRes.ib_rules_expand, "field 'ibExpand'", ImageButton.class);
        target.rvRules = Utils.findRequiredViewAsType(source, IdRes.rv_rules, "field 'rvRules'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExpandableRuleList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvCount = null;
            target.ibExpand = null;
            target.rvRules = null;
        }
    }
}
