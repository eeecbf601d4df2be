package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.ViewIds;

public final class ButtonPairBinding implements i3.a_2 {
  /**
   * The root view of this layout.
   */
  private final ConstraintLayout root;

  public final Button leftButton;

  public final Button rightButton;

  private ButtonPairBinding(ConstraintLayout root, Button leftButton, Button rightButton) {
    this.root = root;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  public ConstraintLayout a() {
    return root;
  }

  /**
   * Views are looked up in the order left, then right. The first missing id is named in the thrown
   * NullPointerException. The root view must be a ConstraintLayout.
   */
  public static ButtonPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.leftButton;
      Button leftButton = (Button) i3.b_2.a(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      Button rightButton = (Button) i3.b_2.a(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      return new ButtonPairBinding((ConstraintLayout) rootView, leftButton, rightButton);
    }
    // Here id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
