/*
 * Gives typed access to the progress bar, recycler view, swipe layout and toolbar of the
 * list_screen layout, whose root is a RelativeLayout. The one-argument inflate makes a detached
 * view, the three-argument form can attach it to a parent, and both finish in bind. bind returns a
 * binding only when all four children are found. The class implements i3.a_2, and its a() returns
 * the root layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.di2.R;

import com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;

public final class ListScreenBinding implements i3.a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CobrandedAnimatedProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeLoadingLayout swipeLayout;

  @NonNull
  public final CobrandedToolbar toolbar;

  private ListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull CobrandedAnimatedProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeLoadingLayout swipeLayout, @NonNull CobrandedToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout a() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the returned root has no parent
    // and default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached during inflation; addView below attaches it, and that step needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // id keeps the last requested ID. A null result from i3.b_2.a for any of the four IDs breaks
    // out of the block, and the exception then reports that ID, so lookup order decides which
    // missing view is named.
    int id;
    missingId: {
      id = R.id.progress_bar;
      CobrandedAnimatedProgressBar progressBar = (CobrandedAnimatedProgressBar) i3.b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) i3.b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeLoadingLayout swipeLayout = (SwipeLoadingLayout) i3.b_2.a(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CobrandedToolbar toolbar = (CobrandedToolbar) i3.b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ListScreenBinding((RelativeLayout) rootView, progressBar, recyclerView,
          swipeLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
