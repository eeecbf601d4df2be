/*
 * Binds a ConstraintLayout-rooted layout to its guideline and text children. inflate builds and
 * optionally attaches the tree before calling bind, which throws on the first child id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.LayoutIds;
import res.ViewIds;

public final class GuidelineTextBinding implements i3.a_2 {
  /**
   * The root view of this layout.
   */
  private final ConstraintLayout root;

  public final Guideline guideline;

  public final TextView text;

  private GuidelineTextBinding(ConstraintLayout root, Guideline guideline, TextView text) {
    this.root = root;
    this.guideline = guideline;
    this.text = text;
  }

  @Override
  public ConstraintLayout a() {
    return root;
  }

  /**
   * With guideline looked up first, a layout missing both children reports the guideline id, since
   * breaking out keeps the id of the failed lookup.
   */
  public static GuidelineTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.guideline;
      Guideline guideline = (Guideline) i3.b_2.a(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = (TextView) i3.b_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new GuidelineTextBinding((ConstraintLayout) rootView, guideline, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GuidelineTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually keeps bind working on the inflated root instead
    // of on the parent.
    View root = inflater.inflate(LayoutIds.guidelineText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
