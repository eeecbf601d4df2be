/*
 * Looks up SecureTimelineActivity's swipe layout and recycler view in the source view, after the
 * parent binding has bound its own views. unbind clears both fields before handing over to the
 * parent's unbind, and a second call throws.
 */
package com.galnovel.secure.timeline.list.presentation.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import app.base.IdRes;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;
import com.galnovel.view.SwipeLoadingLayout;

public class SecureTimelineActivity_ViewBinding extends LoadingActivity_ViewBinding {
  private SecureTimelineActivity target;

  public SecureTimelineActivity_ViewBinding(SecureTimelineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipe_container, "field 'swipeRefreshLayout'", SwipeLoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SecureTimelineActivity target = this.target;
    // The target is nulled before the fields are cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
