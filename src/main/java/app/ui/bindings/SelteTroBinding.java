/*
 * Inflates a preset row straight into the given parent and then looks up the row's three views
 * under that parent, so the binding's root is the parent itself rather than a view of the row's
 * own.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

/**
 * Binds a date range preset's row, merged into its parent: the preset's name, its dates and its
 * check mark.
 */
public final class SelteTroBinding implements ViewBinding {

  /**
   * The parent passed to inflate, not a view inflated here.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RadioButton checkBox;

  @NonNull
  public final TextView presetName;

  @NonNull
  public final TextView presetDetail;

  private SelteTroBinding(@NonNull ViewGroup rootView, @NonNull RadioButton checkBox,
      @NonNull TextView presetName, @NonNull TextView presetDetail) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.presetName = presetName;
    this.presetDetail = presetDetail;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SelteTroBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with a parent attaches the new views to it, which is why the lookups below search
    // the parent.
    inflater.inflate(LayoutIds.selteTro, parent);
    return new SelteTroBinding(parent, ViewBindings.findChildViewById(parent, ViewIds.presetCheck),
        ViewBindings.findChildViewById(parent, ViewIds.presetName), ViewBindings.findChildViewById(parent, ViewIds.presetDetail));
  }
}
