/*
 * Wraps the inflated frame container layout, keeping its FrameLayout root and a nested
 * ContentBinding for the child with ID content_container. Both inflate overloads build the view
 * tree and pass it to bind, which finds that child, binds it and fails at once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import onboarding.LayoutIds;
import onboarding.ViewIds;
import content.ContentBinding;

/**
 * Holds references to the views of the {@link LayoutIds#frame_container} layout.
 */
public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentBinding contentBinding;

  private FrameContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ContentBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only; the view is added
    // just below, and only when the caller asks for it.
    View root = inflater.inflate(LayoutIds.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    int id = ViewIds.content_container;
    View contentContainer = ViewBindings.findChildViewById(rootView, id);
    // A missing child throws NullPointerException naming the resource, so a layout without
    // content_container fails here at binding time.
    if (contentContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    ContentBinding contentBinding = ContentBinding.bind(contentContainer);

    // The root of the layout must be a FrameLayout, or this cast throws ClassCastException.
    return new FrameContainerBinding((FrameLayout) rootView, contentBinding);
  }
}
