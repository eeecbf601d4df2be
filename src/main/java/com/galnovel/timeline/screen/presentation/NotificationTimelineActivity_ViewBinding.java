/*
 * Fills and clears the swipe container and list fields of NotificationTimelineActivity, after the
 * superclass binding has handled the inherited views.
 */
package com.galnovel.timeline.screen.presentation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import core.app.R;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;

public class NotificationTimelineActivity_ViewBinding extends LoadingActivity_ViewBinding {
    private NotificationTimelineActivity target;

    public NotificationTimelineActivity_ViewBinding(NotificationTimelineActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both are required views. A missing id or a mismatched type throws an exception naming
        // the field instead of leaving it null.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationTimelineActivity target = this.target;
        // Nulling target first makes a second unbind throw, and the inherited bindings are cleared
        // last, after this class's own fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}
