/*
 * Extends the base binding to look up the date preset list and the Wi-Fi and cellular radio
 * buttons, assign them to the activity's fields, and route the button clicks through debouncing
 * listeners to the activity's handlers. unbind clears these fields and listeners before the base
 * class releases the apply button.
 */
package com.galnovel.ui.filter.usage;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.IdRes;

import com.galnovel.ui.filter.FilterActivity_ViewBinding;
import com.galnovel.ui.filter.usage.daterange.DateRangePresetList;

public class UsageFilterActivity_ViewBinding extends FilterActivity_ViewBinding {
  private UsageFilterActivity target;

  private View viewWifi;

  private View viewCellular;

  public UsageFilterActivity_ViewBinding(final UsageFilterActivity target, View source) {
    // The base constructor binds the apply button first. Any required id missing from source makes
    // the lookup throw, naming the quoted field or method.
    super(target, source);

    this.target = target;

    View view;
    // The preset list is bound without a click listener, so it has no saved view to release in
    // unbind.
    target.rlDatePresets = Utils.findRequiredViewAsType(source, IdRes.rl_date_presets, "field 'rlDatePresets'", DateRangePresetList.class);
    view = Utils.findRequiredView(source, IdRes.rb_wifi, "field 'rbWiFiInterface' and method 'onWiFiInterfaceClicked'");
    // castView checks that the view is a RadioButton before assigning it.
    target.rbWiFiInterface = Utils.castView(view, IdRes.rb_wifi, "field 'rbWiFiInterface'", RadioButton.class);
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWiFiInterfaceClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.rb_cellular, "field 'rbCellularInterface' and method 'onCellularInterfaceClicked'");
    target.rbCellularInterface = Utils.castView(view, IdRes.rb_cellular, "field 'rbCellularInterface'", RadioButton.class);
    viewCellular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCellularInterfaceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UsageFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.rlDatePresets = null;
    target.rbWiFiInterface = null;
    target.rbCellularInterface = null;

    // Removing the listeners drops their captured references to the activity.
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewCellular.setOnClickListener(null);
    viewCellular = null;

    // Runs last. The base class checks its own target reference, which is still set at this point.
    super.unbind();
  }
}
