/*
 * Binds the alternate image scroll text layout: a ConstraintLayout root with two images, a scroll
 * view, a title and a subtitle, plus a button container wrapped in ButtonPairBinding. Both inflate
 * overloads end in bind, which searches six children in a fixed order and throws
 * NullPointerException naming the first one absent. Fields are final and set once, so the binding
 * stays tied to the view tree passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import onboarding.LayoutIds;
import onboarding.ViewIds;

/**
 * Holds references to the views of the {@link LayoutIds#image_scroll_text_alt} layout.
 */
public final class ImageScrollTextAltBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the child with ID primary_image_alt, while secondaryImage uses secondary_image.
   */
  @NonNull
  public final AppCompatImageView primaryImage;

  @NonNull
  public final AppCompatImageView secondaryImage;

  @NonNull
  public final ButtonPairBinding contentBinding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ImageScrollTextAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView primaryImage, @NonNull AppCompatImageView secondaryImage,
      @NonNull ButtonPairBinding contentBinding, @NonNull ScrollView scrollView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.contentBinding = contentBinding;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageScrollTextAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageScrollTextAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only; the view is added
    // below on request, and bind runs on it either way.
    View root = inflater.inflate(LayoutIds.image_scroll_text_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageScrollTextAltBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the failed lookup; e.g. if the
    // title is missing, the message names title_view_alt and subtitle_view_alt is never searched.
    missingId: {
      id = ViewIds.primary_image_alt;
      AppCompatImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = ViewIds.secondary_image;
      AppCompatImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = ViewIds.button_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // The nested ButtonPairBinding is created as soon as its container is found, before the
      // scroll and text views are checked.
      ButtonPairBinding contentBinding = ButtonPairBinding.bind(contentContainer);

      id = ViewIds.scroll_view_alt;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.title_view_alt;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitle_view_alt;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new ImageScrollTextAltBinding((ConstraintLayout) rootView, primaryImage, secondaryImage,
          contentBinding, scrollView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
