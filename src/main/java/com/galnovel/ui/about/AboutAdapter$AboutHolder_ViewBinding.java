/*
 * Fills an About row holder's key and value TextViews from the row view and clears them on unbind;
 * a second unbind throws because target is set to null first.
 */
package com.galnovel.ui.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class AboutAdapter$AboutHolder_ViewBinding implements Unbinder {

  private AboutAdapter.AboutHolder target;

  public AboutAdapter$AboutHolder_ViewBinding(AboutAdapter.AboutHolder target, View source) {
    this.target = target;

    // Both lookups fail if the row lacks the id or the view there is not a TextView.
    target.tvKey = Utils.findRequiredViewAsType(source, IdRes.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, IdRes.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAdapter.AboutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.tvValue = null;
  }
}
