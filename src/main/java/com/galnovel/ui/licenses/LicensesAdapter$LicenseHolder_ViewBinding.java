/*
 * Binds the title and license TextViews of a license row by id when the holder is built, and nulls
 * both on unbind. findRequiredViewAsType fails if either view is missing, so both row layouts must
 * contain both ids.
 */
package com.galnovel.ui.licenses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class LicensesAdapter$LicenseHolder_ViewBinding implements Unbinder {
  private LicensesAdapter.LicenseHolder target;

  public LicensesAdapter$LicenseHolder_ViewBinding(LicensesAdapter.LicenseHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.title, "field 'tvTitle'", TextView.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, IdRes.license, "field 'tvLicense'", TextView.class);
  }

  @Override
  public void unbind() {
    LicensesAdapter.LicenseHolder target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLicense = null;
  }
}
