/*
 * Binds the recycler priming layout: a ConstraintLayout root holding an inner ConstraintLayout, a
 * VpnPrimingRecyclerView, five text views and a button container wrapped in ButtonPairBinding.
 * Both inflate overloads pass the new tree to bind, which looks up eight children in a fixed order
 * and throws on the first one that is absent. Each field is final and set once in the private
 * constructor, so callers get a fixed set of references for one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.onboarding.vpn.presentation.view.recycler.VpnPrimingRecyclerView;

import onboarding.LayoutIds;
import onboarding.ViewIds;

/**
 * Holds references to the views of the {@link LayoutIds#recycler_priming} layout.
 */
public final class RecyclerPrimingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child with ID content_layout; a view of another type under that ID makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ButtonPairBinding contentBinding;

  /**
   * Typed as the custom VpnPrimingRecyclerView, so the layout must declare that class under
   * recycler_view.
   */
  @NonNull
  public final VpnPrimingRecyclerView recyclerView;

  @NonNull
  public final TextView headingView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView footerView;

  private RecyclerPrimingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ButtonPairBinding contentBinding,
      @NonNull VpnPrimingRecyclerView recyclerView, @NonNull TextView headingView,
      @NonNull TextView descriptionView, @NonNull TextView noteView, @NonNull TextView actionView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
    this.headingView = headingView;
    this.descriptionView = descriptionView;
    this.noteView = noteView;
    this.actionView = actionView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPrimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPrimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params; the view is added just below
    // when asked, and bind runs on it in both cases.
    View root = inflater.inflate(LayoutIds.recycler_priming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPrimingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the first missing child; e.g. if
    // vpn_note_view is absent, the message names it and vpn_action_view and vpn_footer_view are
    // never searched.
    missingId: {
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.button_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // ButtonPairBinding.bind runs as soon as its container is found, so a failure inside it
      // shows up before the recycler and text views are checked.
      ButtonPairBinding contentBinding = ButtonPairBinding.bind(contentContainer);

      id = ViewIds.recycler_view;
      VpnPrimingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.vpn_heading_view;
      TextView headingView = ViewBindings.findChildViewById(rootView, id);
      if (headingView == null) {
        break missingId;
      }

      id = ViewIds.vpn_description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.vpn_note_view;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = ViewIds.vpn_action_view;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = ViewIds.vpn_footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new RecyclerPrimingBinding((ConstraintLayout) rootView, contentLayout, contentBinding,
          recyclerView, headingView, descriptionView, noteView, actionView, footerView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
