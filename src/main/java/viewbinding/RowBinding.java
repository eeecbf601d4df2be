/*
 * View binding for LayoutIds.row, whose root must be a CardView. inflate inflates detached, adds
 * the root to parent only on request, then calls bind. bind resolves five required children by id
 * in a fixed order and throws a NullPointerException naming the first one absent, so a partly
 * matching layout never yields a binding. There is no one-argument inflate; pass a null parent
 * with false to inflate detached.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.network6.LayoutIds;
import app.network6.ViewIds;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import com.galnovel.lorrotro.evrovia.view.FadeTextView;
import i3.ViewBinding;
import i3.ViewBindings;

public final class RowBinding implements ViewBinding {
  private final CardView rootView;

  public final CobrandedTextView titleText;

  public final TextView labelText;

  public final TextView valueText;

  public final TableRow row;

  public final FadeTextView statusText;

  private RowBinding(CardView rootView, CobrandedTextView titleText,
      TextView labelText, TextView valueText, TableRow row,
      FadeTextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.row = row;
    this.statusText = statusText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs;
    // addView attaches it when asked.
    View root = inflater.inflate(LayoutIds.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.rowTitle;
      CobrandedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rowLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.rowValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // ViewIds.row is the view id of the TableRow child, separate from the layout resource
      // LayoutIds.row.
      id = ViewIds.row;
      TableRow row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.rowStatus;
      FadeTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-CardView root reports
      // ClassCastException rather than a missing view.
      return new RowBinding((CardView) rootView, titleText, labelText, valueText, row, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
