/*
 * Binds the four-text image scroll layout: a ConstraintLayout root with an icon, an image, a
 * scroll view, four text views and a button container wrapped in ButtonPairBinding. Both inflate
 * overloads end in bind, which searches the children in a fixed order and stops at the first one
 * not found. All fields are final and set once in the private constructor, so a binding always
 * refers to the one tree it was created from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds references to the views of the {@link LayoutIds#image_scroll_four_text} layout.
 */
public final class ImageScrollFourTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * Bound to the child with ID secondary_image.
   */
  @NonNull
  public final AppCompatImageView primaryImage;

  /**
   * Wraps the child with ID button_container as a ButtonPairBinding.
   */
  @NonNull
  public final ButtonPairBinding contentBinding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView headingView;

  @NonNull
  public final TextView subheadingView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView footerView;

  private ImageScrollFourTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull AppCompatImageView primaryImage,
      @NonNull ButtonPairBinding contentBinding, @NonNull ScrollView scrollView,
      @NonNull TextView headingView, @NonNull TextView subheadingView, @NonNull TextView bodyView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.primaryImage = primaryImage;
    this.contentBinding = contentBinding;
    this.scrollView = scrollView;
    this.headingView = headingView;
    this.subheadingView = subheadingView;
    this.bodyView = bodyView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageScrollFourTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageScrollFourTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only; the view is added
    // just below when asked, and bind runs on it in both cases.
    View root = inflater.inflate(LayoutIds.image_scroll_four_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageScrollFourTextBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view; e.g.
    // if the icon exists but secondary_image does not, the message names secondary_image and the
    // later views are never searched.
    missingId: {
      id = ViewIds.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.secondary_image;
      AppCompatImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = ViewIds.button_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // The button container is bound as soon as it is found, so a failure inside
      // ButtonPairBinding.bind shows up before the scroll and text views are checked.
      ButtonPairBinding contentBinding = ButtonPairBinding.bind(contentContainer);

      id = ViewIds.scroll_view_four_text;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.heading_view;
      TextView headingView = ViewBindings.findChildViewById(rootView, id);
      if (headingView == null) {
        break missingId;
      }

      id = ViewIds.subheading_view;
      TextView subheadingView = ViewBindings.findChildViewById(rootView, id);
      if (subheadingView == null) {
        break missingId;
      }

      id = ViewIds.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ViewIds.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ImageScrollFourTextBinding((ConstraintLayout) rootView, iconView, primaryImage,
          contentBinding, scrollView, headingView, subheadingView, bodyView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
