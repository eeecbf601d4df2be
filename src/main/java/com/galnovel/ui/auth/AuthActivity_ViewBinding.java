/*
 * Connects AuthActivity's view fields to the views under a given root and clears them again,
 * following ButterKnife's Unbinder contract. The constructor fills all ten fields at once, and
 * unbind nulls the same ten and may run only once.
 */
package com.galnovel.ui.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovel.R;
import com.galnovel.view.LinePageIndicator;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, with
    // the quoted field name in the message. A layout missing any of these views therefore fails at
    // bind time rather than at first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_loading_title, "field 'tvProgressTitle'", TextView.class);
    target.beginActivationFrame = Utils.findRequiredViewAsType(source, R.id.frame_begin_activation, "field 'beginActivationFrame'", ViewGroup.class);
    target.codeFrame = Utils.findRequiredViewAsType(source, R.id.frame_code, "field 'codeFrame'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicator'", LinePageIndicator.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_view, "field 'emailField'", EditText.class);
    target.codeField = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeField'", EditText.class);
    target.codeSubmitButton = Utils.findRequiredViewAsType(source, R.id.code_submit, "field 'codeSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvProgressTitle = null;
    target.beginActivationFrame = null;
    target.codeFrame = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.tvAppVersion = null;
    target.emailField = null;
    target.codeField = null;
    target.codeSubmitButton = null;
  }
}
