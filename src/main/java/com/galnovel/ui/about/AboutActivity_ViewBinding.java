/*
 * Binds the About screen's refresh layout, list and licenses button from the given root view onto
 * the activity's fields, and unbind sets all three back to null. Each lookup fails if its id is
 * missing or points to a different view type, and unbind may be called only once.
 */
package com.galnovel.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class AboutActivity_ViewBinding implements Unbinder {

  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipe_container,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view,
            "field 'recyclerView'", RecyclerView.class);
    target.btnLicenses = Utils.findRequiredViewAsType(source, IdRes.libs_btn, "field 'btnLicenses'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so a second unbind throws at the guard above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnLicenses = null;
  }
}
