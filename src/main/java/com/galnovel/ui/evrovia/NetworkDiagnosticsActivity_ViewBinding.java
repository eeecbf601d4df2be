/*
 * Fills the activity's swipe and list fields from the inflated view once the superclass has bound
 * its own views. unbind clears both fields and then lets the superclass clear its own.
 */
package com.galnovel.ui.evrovia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import app.core.IdRes;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;

public class NetworkDiagnosticsActivity_ViewBinding extends LoadingActivity_ViewBinding {
  private NetworkDiagnosticsActivity target;

  public NetworkDiagnosticsActivity_ViewBinding(NetworkDiagnosticsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NetworkDiagnosticsActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
