/*
 * Fills and clears the two view fields that TimelineDetailActivity marks with @BindView, after the
 * superclass binding has handled the inherited views.
 */
package com.galnovel.timeline.detail.presentation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import core.app.R;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;
import com.galnovel.view.SwipeLoadingLayout;

public class TimelineDetailActivity_ViewBinding extends LoadingActivity_ViewBinding {
    private TimelineDetailActivity target;

    public TimelineDetailActivity_ViewBinding(TimelineDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the layout
        // or the view has another type, so the field is never left null.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeLoadingLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notification_body_parts, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimelineDetailActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}
