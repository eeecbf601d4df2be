/*
 * Extends the LoadingActivity binding so that it also connects SecureEventDetailActivity's
 * swipe-refresh container and RecyclerView. The superclass constructor binds first, then these two
 * lookups run. Unbind clears these fields before the superclass clears its own.
 */
package com.galnovel.secure.timeline.detail.presentation.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;
import com.galnovel.view.SwipeLoadingLayout;

public class SecureEventDetailActivity_ViewBinding extends LoadingActivity_ViewBinding {
  private SecureEventDetailActivity target;

  public SecureEventDetailActivity_ViewBinding(SecureEventDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view id is absent or the view is not this type, and the message names the
    // field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipe_container, "field 'swipeRefreshLayout'", SwipeLoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rv_notification_body_parts, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SecureEventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind throw.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Runs after this class's own fields are cleared, so the inherited bindings are released last.
    super.unbind();
  }
}
