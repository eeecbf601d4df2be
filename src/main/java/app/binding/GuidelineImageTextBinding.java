/*
 * Binds a ConstraintLayout-rooted layout to its guideline, image and text children. inflate builds
 * the tree, optionally attaches it, then passes it to bind, which looks up each child by id and
 * throws on the first absent one; a() returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.LayoutIds;
import res.ViewIds;

public final class GuidelineImageTextBinding implements i3.a_2 {
  /**
   * The root view of this layout.
   */
  private final ConstraintLayout root;

  public final Guideline guideline;

  public final ImageView image;

  public final TextView text;

  private GuidelineImageTextBinding(ConstraintLayout root, Guideline guideline, ImageView image,
      TextView text) {
    this.root = root;
    this.guideline = guideline;
    this.image = image;
    this.text = text;
  }

  @Override
  public ConstraintLayout a() {
    return root;
  }

  /**
   * Lookups run guideline, image, then text, and id holds the last attempted id, so the first null
   * result leaves the labeled block and that id's resource name goes into the
   * NullPointerException. A root that is not a ConstraintLayout fails the cast with
   * ClassCastException.
   */
  public static GuidelineImageTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.guideline;
      Guideline guideline = (Guideline) i3.b_2.a(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = (ImageView) i3.b_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = (TextView) i3.b_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new GuidelineImageTextBinding((ConstraintLayout) rootView, guideline, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GuidelineImageTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, so bind always receives the right view even when attachToParent is true.
    View root = inflater.inflate(LayoutIds.guidelineImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
