/*
 * Binds the usage list screen under a RelativeLayout root. It holds a category list, a content
 * layout, a progress bar, a swipe layout, a toolbar, a card and a usage chart, plus a nested
 * footer binding. inflate builds the tree and calls bind, which resolves each id in order and
 * hands the footer's container to FooterBinding.bind. The first absent id is reported by resource
 * name in a NullPointerException. The binding is only constructed after every lookup has
 * succeeded.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.dcm.chart.presentation.view.UsageChart;
import com.galnovel.dcm.view.CategoryItemList;
import com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class UsageListBinding implements ViewBinding {

  /**
   * RelativeLayout because bind casts the root to that type; other classes fail with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CategoryItemList categoryList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CobrandedAnimatedProgressBar progressBar;

  @NonNull
  public final SwipeLoadingLayout swipeLayout;

  @NonNull
  public final CobrandedToolbar toolbar;

  /**
   * A nested binding built from the view under ViewIds.footer, bound the same way as in
   * SummaryListBinding.
   */
  @NonNull
  public final FooterBinding footerBinding;

  /**
   * Looked up with ViewIds.firstCard, the same id ScheduleListBinding uses for cardFirst, even
   * though this field is named plainly cardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final UsageChart usageChart;

  private UsageListBinding(@NonNull RelativeLayout rootView,
      @NonNull CategoryItemList categoryList, @NonNull LinearLayout contentLayout,
      @NonNull CobrandedAnimatedProgressBar progressBar, @NonNull SwipeLoadingLayout swipeLayout,
      @NonNull CobrandedToolbar toolbar, @NonNull FooterBinding footerBinding,
      @NonNull CardView cardView, @NonNull UsageChart usageChart) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.footerBinding = footerBinding;
    this.cardView = cardView;
    this.usageChart = usageChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching yields parent-appropriate layout params on the returned
    // layout root, which bind then uses.
    View root = inflater.inflate(LayoutIds.usageList, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Ordering fixes the reported id. If both the toolbar and the usage chart were missing, the
    // message names ViewIds.toolbar, since it is checked earlier.
    missingId: {
      id = ViewIds.categoryList;
      CategoryItemList categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      CobrandedAnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      id = ViewIds.footer;
      View view_footer_view1;
      // Kept as a plain View and passed to FooterBinding.bind; exceptions from that call propagate
      // directly rather than through the label.
      view_footer_view1 = ViewBindings.findChildViewById(rootView, id);
      if (view_footer_view1 == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(view_footer_view1);

      id = ViewIds.firstCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.usageChart;
      UsageChart usageChart = ViewBindings.findChildViewById(rootView, id);
      if (usageChart == null) {
        break missingId;
      }

      // The root cast runs only after all children and the footer binding were resolved.
      return new UsageListBinding((RelativeLayout) rootView, categoryList, contentLayout,
          progressBar, swipeLayout, toolbar, footerBinding, cardView, usageChart);
    }
    // Resource name of the first missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
