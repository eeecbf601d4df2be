/*
 * Binds a TitleHolder's single title text view from its header row. unbind nulls it, and calling
 * unbind twice throws.
 */
package com.galnovel.secure.timeline.list.presentation.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.base.IdRes;

public class SecureTimelineAdapter$TitleHolder_ViewBinding implements Unbinder {
  private SecureTimelineAdapter.TitleHolder target;

  public SecureTimelineAdapter$TitleHolder_ViewBinding(SecureTimelineAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type in the header layout makes this lookup throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SecureTimelineAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
