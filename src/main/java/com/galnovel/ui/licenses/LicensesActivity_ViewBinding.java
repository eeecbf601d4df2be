/*
 * Binds LicensesActivity's recyclerView from the given view by id and clears it again on unbind; a
 * missing view or a wrong type fails at bind time.
 */
package com.galnovel.ui.licenses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class LicensesActivity_ViewBinding implements Unbinder {
  private LicensesActivity target;

  public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LicensesActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
