/*
 * Connects the remediation row's single button field to its view and clears it on unbind.
 * Construction throws if the button is missing or has the wrong type. Unbind works only once.
 */
package com.galnovel.secure.timeline.detail.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ViewIds;

import com.galnovel.view.font.CobrandedFontButton;

public class SecureDetailAdapter$RemediationActionViewHolder_ViewBinding implements Unbinder {
  private SecureDetailAdapter.RemediationActionViewHolder target;

  public SecureDetailAdapter$RemediationActionViewHolder_ViewBinding(
      SecureDetailAdapter.RemediationActionViewHolder target, View view) {
    this.target = target;

    // The string labels the field in the exception thrown for a missing or mismatched view.
    target.cobrandedFontButton = Utils.findRequiredViewAsType(view, ViewIds.btn_remediation, "field 'cobrandedFontButton'", CobrandedFontButton.class);
  }

  @Override
  public void unbind() {
    SecureDetailAdapter.RemediationActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind fails the null check.
    this.target = null;

    target.cobrandedFontButton = null;
  }
}
