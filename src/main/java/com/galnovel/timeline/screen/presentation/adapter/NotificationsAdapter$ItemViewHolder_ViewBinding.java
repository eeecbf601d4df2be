/*
 * Adds the subtitle, time and icon views of a full notification row on top of the title binding.
 * The parent constructor binds the title first, then the three extra views are looked up in the
 * same source view. unbind clears the three extras and then lets the parent clear the title.
 */
package com.galnovel.timeline.screen.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import app.core.IdRes;

public class NotificationsAdapter$ItemViewHolder_ViewBinding extends NotificationsAdapter$DefaultViewHolder_ViewBinding {

  /**
   * Kept apart from the parent's private target, and typed as ItemViewHolder so the extra fields
   * can be reached.
   */
  private NotificationsAdapter.ItemViewHolder target;

  public NotificationsAdapter$ItemViewHolder_ViewBinding(NotificationsAdapter.ItemViewHolder target,
          View source) {
    super(target, source);

    this.target = target;

    // tvSubtitle is bound to the tv_description view id.
    target.tvSubtitle = Utils.findRequiredViewAsType(source, IdRes.tv_description, "field 'tvSubtitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, IdRes.tv_time, "field 'tvTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, IdRes.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubtitle = null;
    target.tvTime = null;
    target.ivIcon = null;

    // Runs after this class's guard and clears, so a second unbind throws before it reaches the
    // parent.
    super.unbind();
  }
}
