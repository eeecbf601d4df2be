/*
 * Connects a BodyPartsViewHolder's title and content fields to views in its row layout, and nulls
 * them again on unbind. Construction fails if either view is absent. Unbind may run once only.
 */
package com.galnovel.secure.timeline.detail.presentation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.font.CobrandedFontTextView;

public class SecureDetailAdapter$BodyPartsViewHolder_ViewBinding implements Unbinder {
  private SecureDetailAdapter.BodyPartsViewHolder target;

  public SecureDetailAdapter$BodyPartsViewHolder_ViewBinding(SecureDetailAdapter.BodyPartsViewHolder target,
      View view) {
    this.target = target;

    // Throws if the id is not found or the view cannot be cast. The description string names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(view, ViewIds.tv_notification_body_part_title, "field 'tvTitle'", CobrandedFontTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, ViewIds.tv_notification_body_part_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SecureDetailAdapter.BodyPartsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
