/*
 * Connects the apply button of a FilterActivity to onApplyClicked through a debouncing click
 * listener, and undoes that connection in unbind.
 */
package com.galnovel.ui.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.IdRes;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View viewApply;

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, IdRes.btn_apply, "method 'onApplyClicked'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its captured reference to the activity.
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
