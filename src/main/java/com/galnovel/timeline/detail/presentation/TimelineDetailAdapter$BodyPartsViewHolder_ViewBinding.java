/*
 * Looks up the title and content views of a body-section row, stores them in the holder, and
 * clears them again on unbind.
 */
package com.galnovel.timeline.detail.presentation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.R;

import com.galnovel.view.font.CobrandedFontTextView;

public class TimelineDetailAdapter$BodyPartsViewHolder_ViewBinding implements Unbinder {
    private TimelineDetailAdapter.BodyPartsViewHolder target;

    public TimelineDetailAdapter$BodyPartsViewHolder_ViewBinding(TimelineDetailAdapter.BodyPartsViewHolder target, View source) {
        this.target = target;

        // Both views are required. A missing id or a wrong view type throws an exception naming
        // the field instead of leaving it null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_body_part_title, "field 'tvTitle'", CobrandedFontTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_body_part_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        TimelineDetailAdapter.BodyPartsViewHolder target = this.target;
        // Clearing target first makes any later unbind throw instead of silently nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
    }
}
