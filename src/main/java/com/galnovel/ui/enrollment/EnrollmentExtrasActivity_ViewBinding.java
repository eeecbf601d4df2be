/*
 * Binds the three input layouts of EnrollmentExtrasActivity and wires the submit view to
 * onSubmitClicked, undoing both in unbind.
 */
package com.galnovel.ui.enrollment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.shared.IdRes;

import com.google.android.material.textfield.TextInputLayout;

public class EnrollmentExtrasActivity_ViewBinding implements Unbinder {
  private EnrollmentExtrasActivity target;

  private View submitView;

  public EnrollmentExtrasActivity_ViewBinding(final EnrollmentExtrasActivity target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, IdRes.til_full_name, "field 'nameView'", TextInputLayout.class);
    target.emailView = Utils.findRequiredViewAsType(source, IdRes.til_email, "field 'emailView'", TextInputLayout.class);
    target.passcodeView = Utils.findRequiredViewAsType(source, IdRes.til_passcode, "field 'passcodeView'", TextInputLayout.class);
    View view = Utils.findRequiredView(source, IdRes.enrollment_submit, "method 'onSubmitClicked'");
    submitView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a rapid
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnrollmentExtrasActivity target = this.target;
    // A null target means unbind already ran; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.emailView = null;
    target.passcodeView = null;

    // The listener is removed so the submit view no longer references the activity after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
