/*
 * Binds the image container layout: a ConstraintLayout root holding an icon ImageView and a
 * content child that gets its own ContentBinding. Both inflate overloads end in bind, which looks
 * up the two children in order and throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config3.LayoutIds;
import app.config3.ViewIds;
import content.ContentBinding;

/**
 * Holds references to the views of the {@link LayoutIds#image_container} layout.
 */
public final class ImageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ContentBinding contentBinding;

  private ImageContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull ContentBinding contentBinding) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below only when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id just before searching, so a break leaves id naming the failed lookup;
    // e.g. if the icon is found but content_container is not, the message names content_container.
    missingId: {
      id = ViewIds.container_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // ContentBinding.bind is reached only after its container is found, so it never receives
      // null.
      ContentBinding contentBinding = ContentBinding.bind(contentContainer);

      return new ImageContainerBinding((ConstraintLayout) rootView, iconView, contentBinding);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
