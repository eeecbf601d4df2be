/*
 * Looks up the footer's four text views by id under a LinearLayout root and holds them in final
 * fields for callers to fill. bind checks each view before building the binding, so a binding it
 * returns never has a null view field.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

/**
 * Binds the footer of the usage and data policy screens: a title and subtitle, and two values.
 */
public final class FooterBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueOneText;

  @NonNull
  public final TextView valueTwoText;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueOneText, @NonNull TextView valueTwoText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // The order of ids matches the constructor's arguments: views[0] becomes the title and
    // views[3] the second value.
    int[] ids = {ViewIds.footerTitleText, ViewIds.footerSubtitleText, ViewIds.footerValueOneText, ViewIds.footerValueTwoText};
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Fails at the first missing view and names its resource, so a layout that doesn't match
        // shows up at bind time instead of later.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The cast throws if the root view is not a LinearLayout.
    return new FooterBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3]);
  }
}
