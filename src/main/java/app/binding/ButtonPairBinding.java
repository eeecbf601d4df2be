package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import onboarding.ViewIds;

public final class ButtonPairBinding implements ViewBinding {
  /**
   * The root view of this layout.
   */
  private final ConstraintLayout root;

  public final Button notNowButton;

  public final Button allowButton;

  private ButtonPairBinding(ConstraintLayout root, Button notNowButton, Button allowButton) {
    this.root = root;
    this.notNowButton = notNowButton;
    this.allowButton = allowButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Views are looked up in the order not now, then allow. The first missing id is named in the thrown
   * NullPointerException. The root view must be a ConstraintLayout.
   */
  public static ButtonPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = ViewIds.allowButton;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      return new ButtonPairBinding((ConstraintLayout) rootView, notNowButton, allowButton);
    }
    // Here id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
