/*
 * Connects a HeaderViewHolder's title text and icon image to views in the header layout, and
 * releases them on unbind. A missing or wrongly typed view makes construction throw. A second
 * unbind throws too.
 */
package com.galnovel.secure.timeline.detail.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

public class SecureDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SecureDetailAdapter.HeaderViewHolder target;

  public SecureDetailAdapter$HeaderViewHolder_ViewBinding(SecureDetailAdapter.HeaderViewHolder target,
      View view) {
    this.target = target;

    // Throws when the id is missing or the view is not the requested type. The string names the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(view, ViewIds.tv_notification_header_title, "field 'tvTitle'", CobrandedFontTextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(view, ViewIds.iv_notification_header_icon, "field 'ivIcon'", CobrandedImageView.class);
  }

  @Override
  public void unbind() {
    SecureDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat unbind hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
  }
}
