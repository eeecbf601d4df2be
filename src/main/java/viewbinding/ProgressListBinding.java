/*
 * View binding for LayoutIds.progressList, whose root must be a SwipeLoadingLayout. inflate
 * creates the layout and hands its root to bind. bind finds each required child by id in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. Otherwise it
 * returns an object holding typed references, with the root serving as both rootView and
 * swipeLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.network6.LayoutIds;
import app.network6.ViewIds;
import com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding implements ViewBinding {
  private final SwipeLoadingLayout rootView;

  public final CobrandedAnimatedProgressBar progressBar;

  public final RecyclerView list;

  public final SwipeLoadingLayout swipeLayout;

  public final CobrandedToolbar toolbar;

  private ProgressListBinding(SwipeLoadingLayout rootView,
      CobrandedAnimatedProgressBar progressBar, RecyclerView list,
      SwipeLoadingLayout swipeLayout, CobrandedToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.list = list;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  public SwipeLoadingLayout getRoot() {
    return rootView;
  }

  public static ProgressListBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ProgressListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout root for bind.
    // Attaching is done by hand, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.progressList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.progressBar;
      CobrandedAnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is the swipe layout, so a root of another type throws
      // ClassCastException here.
      SwipeLoadingLayout swipeLayout = (SwipeLoadingLayout) rootView;

      id = ViewIds.toolbar;
      CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ProgressListBinding((SwipeLoadingLayout) rootView, progressBar, list, swipeLayout,
          toolbar);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
