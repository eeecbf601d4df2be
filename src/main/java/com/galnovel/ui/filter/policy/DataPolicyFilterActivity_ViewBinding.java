/*
 * Extends the base binding to find the domestic and roaming radio buttons, assign them to the
 * activity's fields, and route their clicks through debouncing listeners to the activity's
 * handlers. unbind clears these fields and listeners, then lets the base class release the apply
 * button.
 */
package com.galnovel.ui.filter.policy;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.IdRes;

import com.galnovel.ui.filter.FilterActivity_ViewBinding;

public class DataPolicyFilterActivity_ViewBinding extends FilterActivity_ViewBinding {
  private DataPolicyFilterActivity target;

  private View viewDomestic;

  private View viewRoaming;

  public DataPolicyFilterActivity_ViewBinding(final DataPolicyFilterActivity target, View source) {
    // The base constructor binds the apply button first. findRequiredView throws, naming the
    // quoted field or method, when a view id is not found in source.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, IdRes.rb_domestic, "field 'rbDomestic' and method 'onDomesticLocationClicked'");
    // castView checks that the found view is a RadioButton before assigning it to the field.
    target.rbDomestic = Utils.castView(view, IdRes.rb_domestic, "field 'rbDomestic'", RadioButton.class);
    viewDomestic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDomesticLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.rb_roaming, "field 'rbRoaming' and method 'onRoamingLocationClicked'");
    target.rbRoaming = Utils.castView(view, IdRes.rb_roaming, "field 'rbRoaming'", RadioButton.class);
    viewRoaming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoamingLocationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DataPolicyFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.rbDomestic = null;
    target.rbRoaming = null;

    viewDomestic.setOnClickListener(null);
    viewDomestic = null;
    viewRoaming.setOnClickListener(null);
    viewRoaming = null;

    // Called last. The base class keeps its own target reference, so its already-cleared check
    // still passes here.
    super.unbind();
  }
}
