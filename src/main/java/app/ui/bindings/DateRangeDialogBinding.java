/*
 * Binds the date range dialog layout: eight named child views under a RelativeLayout root. They
 * are a custom preset list, an image, a title and subtitle, two radio options, a toolbar and an
 * action button. inflate builds the tree from the date range layout resource and passes its root
 * to bind, which resolves each child by id in a fixed order before constructing the binding. The
 * first id not found among the root's descendants stops the sequence and is reported in a
 * NullPointerException, so a returned binding has every field set.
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

import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangePresetList;
import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedRadioButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DateRangeDialogBinding implements ViewBinding {

  /**
   * Typed as RelativeLayout to match the cast in bind; other root classes fail with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CobrandedButton actionButton;

  @NonNull
  public final CobrandedImageView imageView;

  @NonNull
  public final CobrandedRadioButton optionFirst;

  @NonNull
  public final CobrandedRadioButton optionSecond;

  @NonNull
  public final DateRangePresetList presetList;

  @NonNull
  public final CobrandedToolbar toolbar;

  @NonNull
  public final CobrandedTextView titleText;

  @NonNull
  public final CobrandedTextView subtitleText;

  private DateRangeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CobrandedButton actionButton, @NonNull CobrandedImageView imageView,
      @NonNull CobrandedRadioButton optionFirst, @NonNull CobrandedRadioButton optionSecond,
      @NonNull DateRangePresetList presetList, @NonNull CobrandedToolbar toolbar,
      @NonNull CobrandedTextView titleText, @NonNull CobrandedTextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
    this.presetList = presetList;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateRangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateRangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToRoot false so the inflated root receives layout
    // params of the parent's kind, and the returned view is the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.dateRangeDialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateRangeDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The order of lookups fixes which id is named. For example, if the layout lacked both the
    // preset list and the subtitle, id would hold ViewIds.presetList at the break, because
    // presetList is searched first.
    missingId: {
      id = ViewIds.actionButton;
      CobrandedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      CobrandedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The radio options here use the range-specific ids firstRangeOption and secondRangeOption,
      // not the ids the action dialog binds for its options.
      id = ViewIds.firstRangeOption;
      CobrandedRadioButton optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }

      id = ViewIds.secondRangeOption;
      CobrandedRadioButton optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }

      id = ViewIds.presetList;
      // The generic lookup is typed by this assignment, so a view of a different class under this
      // id fails with ClassCastException here rather than with the missing-view message.
      DateRangePresetList presetList = ViewBindings.findChildViewById(rootView, id);
      if (presetList == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.rangeTitleText;
      CobrandedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rangeSubtitleText;
      CobrandedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast happens only after all eight children were found, so a wrong root class is
      // detected last.
      return new DateRangeDialogBinding((RelativeLayout) rootView, actionButton, imageView,
          optionFirst, optionSecond, presetList, toolbar, titleText, subtitleText);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
