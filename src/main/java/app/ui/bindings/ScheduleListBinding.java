/*
 * Binds eight child views of the schedule list layout under a RelativeLayout root. They are a
 * category list, a content layout, a progress bar, a swipe layout, a toolbar and three cards.
 * inflate builds the tree, optionally attaches it and delegates to bind. bind finds each child by
 * id in declaration order and constructs the binding only once all eight are present. A missing
 * child ends the lookup and is reported by resource name in a NullPointerException.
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

import app.di3.LayoutIds;
import app.di3.ViewIds;
import com.galnovel.dcm.view.CategoryItemList;
import com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;

public final class ScheduleListBinding implements ViewBinding {

  /**
   * RelativeLayout because bind casts the root to it; other root classes fail with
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
   * The three cards come from ids firstCard, secondCard and thirdCard; UsageListBinding binds the
   * firstCard id as its single cardView.
   */
  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final CardView cardThird;

  private ScheduleListBinding(@NonNull RelativeLayout rootView, @NonNull CategoryItemList categoryList,
      @NonNull LinearLayout contentLayout, @NonNull CobrandedAnimatedProgressBar progressBar,
      @NonNull SwipeLoadingLayout swipeLayout, @NonNull CobrandedToolbar toolbar,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull CardView cardThird) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params
    // while returning the layout root for bind.
    View root = inflater.inflate(LayoutIds.scheduleList, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Ordering decides the reported id. For example, if the progress bar and the third card were
    // both missing, id holds ViewIds.progressBar when the block is left.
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
      // A view under this id that is not this progress bar class fails with ClassCastException at
      // the assignment, not with the missing-view message.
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

      id = ViewIds.firstCard;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ViewIds.secondCard;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = ViewIds.thirdCard;
      CardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      // The root cast runs after all eight children were found, so a wrong root type is discovered
      // last.
      return new ScheduleListBinding((RelativeLayout) rootView, categoryList, contentLayout,
          progressBar, swipeLayout, toolbar, cardFirst, cardSecond, cardThird);
    }
    // Resource name of the first absent id, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
