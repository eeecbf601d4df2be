/*
 * View binding for LayoutIds.table, whose root must be a CardView. inflate builds the layout
 * detached, adds it to parent when attachToParent is true, and calls bind. bind requires a title
 * text and a TableLayout child and throws a NullPointerException that names the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.cardview.widget.CardView;

import app.network6.LayoutIds;
import app.network6.ViewIds;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import i3.ViewBinding;
import i3.ViewBindings;

public final class TableBinding implements ViewBinding {
  private final CardView rootView;

  public final CobrandedTextView titleText;

  public final TableLayout table;

  private TableBinding(CardView rootView, CobrandedTextView titleText,
      TableLayout table) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.table = table;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static TableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind; the manual addView needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TableBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.tableTitle;
      CobrandedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // The CardView cast runs only after both children are found, so a wrong root type gives
      // ClassCastException instead.
      return new TableBinding((CardView) rootView, titleText, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
