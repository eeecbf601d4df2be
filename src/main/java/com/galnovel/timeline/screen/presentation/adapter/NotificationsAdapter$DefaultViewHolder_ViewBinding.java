/*
 * Binds the title TextView of a notification row onto its holder and clears it again on unbind;
 * unbind may run only once.
 */
package com.galnovel.timeline.screen.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class NotificationsAdapter$DefaultViewHolder_ViewBinding implements Unbinder {

  private NotificationsAdapter.DefaultViewHolder target;

  public NotificationsAdapter$DefaultViewHolder_ViewBinding(NotificationsAdapter.DefaultViewHolder target,
          View source) {
    this.target = target;

    // Fails at bind time if the row has no tv_title view or that view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.DefaultViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
