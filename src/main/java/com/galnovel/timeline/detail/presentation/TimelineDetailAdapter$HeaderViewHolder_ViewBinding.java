/*
 * Looks up the title text and icon image of the detail header row, stores them in the holder, and
 * clears them again on unbind.
 */
package com.galnovel.timeline.detail.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.R;

import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

public class TimelineDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private TimelineDetailAdapter.HeaderViewHolder target;

    public TimelineDetailAdapter$HeaderViewHolder_ViewBinding(TimelineDetailAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Both views are required. A missing id or a wrong view type throws an exception naming
        // the field instead of leaving it null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_header_title, "field 'tvTitle'", CobrandedFontTextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_notification_header_icon, "field 'ivIcon'", CobrandedImageView.class);
    }

    @Override
    public void unbind() {
        TimelineDetailAdapter.HeaderViewHolder target = this.target;
        // Clearing target first makes any later unbind throw instead of silently nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivIcon = null;
    }
}
