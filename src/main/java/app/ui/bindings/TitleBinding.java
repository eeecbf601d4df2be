/*
 * Wraps a layout whose root is itself the title text view, so no child lookup is needed. bind
 * casts the root and stores it twice, once as the root and once as titleText.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

import app.di3.LayoutIds;

public final class TitleBinding implements ViewBinding {

  @NonNull
  private final CobrandedTextView rootView;

  @NonNull
  public final CobrandedTextView titleText;

  private TitleBinding(@NonNull CobrandedTextView rootView, @NonNull CobrandedTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CobrandedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only the three-argument inflate exists here; parent supplies layout params, and it must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and yield a binding holding nulls,
    // because there is no lookup here to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than the title text view type throws ClassCastException here.
    CobrandedTextView titleText = (CobrandedTextView) rootView;

    return new TitleBinding((CobrandedTextView) rootView, titleText);
  }
}
