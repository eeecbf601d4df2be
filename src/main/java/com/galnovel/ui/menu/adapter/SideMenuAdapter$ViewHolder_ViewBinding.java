/*
 * Fills a menu row holder's icon and title fields from the row view. unbind clears both and throws
 * IllegalStateException if it is called a second time.
 */
package com.galnovel.ui.menu.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SideMenuAdapter.ViewHolder target;

  public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, IdRes.iv_icon, "field 'ivIcon'", CobrandedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", CobrandedFontTextView.class);
  }

  @Override
  public void unbind() {
    SideMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
