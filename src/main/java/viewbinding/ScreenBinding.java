/*
 * View binding for LayoutIds.screen, whose root must be a ConstraintLayout. inflate inflates
 * detached, adds the root to parent only when attachToParent is true, then calls bind. bind looks
 * up six required children by id in a fixed order. The first id that yields null stops the lookup
 * and is named in a NullPointerException; when all are found, the root is cast and every reference
 * is kept in a final field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.network6.LayoutIds;
import app.network6.ViewIds;
import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CobrandedImageView logo;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final RecyclerView list;

  public final TextView titleText;

  public final TextView subtitleText;

  private ScreenBinding(ConstraintLayout rootView, CobrandedImageView logo,
      ImageView iconOne, ImageView iconTwo, RecyclerView list,
      TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.logo = logo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, which bind expects; the
    // attaching happens below.
    View root = inflater.inflate(LayoutIds.screen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.logo;
      CobrandedImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // The list and the two text views use screen-specific ids, not the ViewIds.list style ids
      // that other bindings use.
      id = ViewIds.screenList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.screenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.screenSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type that has all six children
      // throws ClassCastException.
      return new ScreenBinding((ConstraintLayout) rootView, logo, iconOne, iconTwo, list, titleText,
          subtitleText);
    }
    // The message shows the id in package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
