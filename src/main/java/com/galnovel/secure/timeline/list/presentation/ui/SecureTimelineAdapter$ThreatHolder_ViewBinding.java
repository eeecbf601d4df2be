/*
 * Fills a ThreatHolder's title, description, time, icon, arrow and remediation-button fields from
 * its row view. The title and both images must be the cobranded view types. unbind nulls every
 * field once, and a repeat call throws.
 */
package com.galnovel.secure.timeline.list.presentation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.base.IdRes;

import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

public class SecureTimelineAdapter$ThreatHolder_ViewBinding implements Unbinder {
  private SecureTimelineAdapter.ThreatHolder target;

  public SecureTimelineAdapter$ThreatHolder_ViewBinding(SecureTimelineAdapter.ThreatHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the exception ButterKnife throws when the id is
    // missing or the view has another type, so the layout must contain all six ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", CobrandedFontTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, IdRes.tv_description, "field 'tvSubtitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, IdRes.tv_time, "field 'tvTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, IdRes.iv_icon, "field 'ivIcon'", CobrandedImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, IdRes.iv_arrow, "field 'ivArrow'", CobrandedImageView.class);
    target.btnRemediation = Utils.findRequiredViewAsType(source, IdRes.btn_remediation, "field 'btnRemediation'", Button.class);
  }

  @Override
  public void unbind() {
    SecureTimelineAdapter.ThreatHolder target = this.target;
    // Clearing the target first makes any later unbind fail fast instead of touching a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvTime = null;
    target.ivIcon = null;
    target.ivArrow = null;
    target.btnRemediation = null;
  }
}
