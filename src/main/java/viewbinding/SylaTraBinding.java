/*
 * Binding for the sylaTra screen. inflate builds LayoutIds.sylaTra detached, attaches it to parent
 * only on request, and calls bind. bind checks seven children in a fixed order and throws a
 * NullPointerException naming the first id that is missing. The root is cast to ConstraintLayout
 * only after all are found, so a wrong root type surfaces as ClassCastException.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network6.LayoutIds;
import app.network6.ViewIds;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;
import com.galnovel.lorrotro.sylatra.view.SylaTraSummaryCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the required child views of LayoutIds.sylaTra, resolved once in bind.
 */
public final class SylaTraBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout summaryContainer;

  public final SylaTraSummaryCardView summaryCardOne;

  public final SylaTraSummaryCardView summaryCardTwo;

  public final SylaTraSummaryCardView summaryCardThree;

  public final ScrollView scrollView;

  public final SwipeLoadingLayout swipeLayout;

  public final CobrandedToolbar toolbar;

  private SylaTraBinding(ConstraintLayout rootView,
      LinearLayout summaryContainer, SylaTraSummaryCardView summaryCardOne,
      SylaTraSummaryCardView summaryCardTwo,
      SylaTraSummaryCardView summaryCardThree, ScrollView scrollView,
      SwipeLoadingLayout swipeLayout, CobrandedToolbar toolbar) {
    this.rootView = rootView;
    this.summaryContainer = summaryContainer;
    this.summaryCardOne = summaryCardOne;
    this.summaryCardTwo = summaryCardTwo;
    this.summaryCardThree = summaryCardThree;
    this.scrollView = scrollView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SylaTraBinding inflate(LayoutInflater inflater) {
    // Convenience overload: a null parent and no attach, so the root's layout_ attributes are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  public static SylaTraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the layout root bind expects; addView below
    // does the attaching.
    View root = inflater.inflate(LayoutIds.sylaTra, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SylaTraBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported when several are absent: the summary
      // container is named before any card.
      id = ViewIds.summaryContainer;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ViewIds.summaryCardOne;
      SylaTraSummaryCardView summaryCardOne = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardOne == null) {
        break missingId;
      }

      id = ViewIds.summaryCardTwo;
      SylaTraSummaryCardView summaryCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardTwo == null) {
        break missingId;
      }

      id = ViewIds.summaryCardThree;
      SylaTraSummaryCardView summaryCardThree = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardThree == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Unlike ProgressListBinding, the swipe layout here is a child found by id, not the root.
      id = ViewIds.swipeLayout;
      SwipeLoadingLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local is non-null at this point, and the root cast is the last step that can fail.
      return new SylaTraBinding((ConstraintLayout) rootView, summaryContainer, summaryCardOne,
          summaryCardTwo, summaryCardThree, scrollView, swipeLayout, toolbar);
    }
    // id holds the last value assigned before the break. getResourceName turns it into
    // package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
