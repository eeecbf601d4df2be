/*
 * Holds typed references to the action dialog's views: a toolbar, a title, two radio options and
 * an action button, all under a RelativeLayout root. Either inflate overload builds the view tree
 * from the action dialog layout and hands its root to bind. bind looks up each child by id and
 * constructs the binding only if all five are found. Otherwise it throws a NullPointerException
 * naming the first absent id, so a returned binding never holds a null field.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedRadioButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionDialogBinding implements ViewBinding {

  /**
   * Declared as RelativeLayout because bind casts the root to that type; a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CobrandedButton actionButton;

  @NonNull
  public final CobrandedRadioButton optionFirst;

  @NonNull
  public final CobrandedRadioButton optionSecond;

  @NonNull
  public final CobrandedToolbar toolbar;

  @NonNull
  public final CobrandedTextView titleText;

  private ActionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CobrandedButton actionButton, @NonNull CobrandedRadioButton optionFirst,
      @NonNull CobrandedRadioButton optionSecond, @NonNull CobrandedToolbar toolbar,
      @NonNull CobrandedTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type while still returning the layout's own root, which is what bind expects rather
    // than the parent.
    View root = inflater.inflate(LayoutIds.actionDialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order, so only the first failure is reported: if both radio
    // options were absent, id would still hold ViewIds.firstOption when the break fires.
    missingId: {
      id = ViewIds.actionButton;
      CobrandedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.firstOption;
      CobrandedRadioButton optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }

      id = ViewIds.secondOption;
      CobrandedRadioButton optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      CobrandedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionDialogBinding((RelativeLayout) rootView, actionButton, optionFirst,
          optionSecond, toolbar, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
