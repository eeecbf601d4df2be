/*
 * Binds the recycler dialog's close button, list, header text and footer text. As in the message
 * item binding, inflate places the layout's views straight into a required parent and then binds
 * that parent. As a result, getRoot returns the caller's parent rather than a new view. bind
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.uicommons.dalravan.view.CobrandedImageButton;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RecyclerDialogBinding implements ViewBinding {

  /**
   * Plain View because bind accepts any root without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CobrandedImageButton closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  private RecyclerDialogBinding(@NonNull View rootView, @NonNull CobrandedImageButton closeButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since both the attach and the bind below depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the returned view is ignored and parent is bound
    // instead.
    inflater.inflate(LayoutIds.recyclerDialog, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Only the first missing id is reported: if both header and footer were absent, the message
    // names ViewIds.headerText, which is checked first.
    missingId: {
      id = ViewIds.closeButton;
      CobrandedImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The passed root is stored as is, so getRoot hands back whatever view bind received.
      return new RecyclerDialogBinding(rootView, closeButton, recyclerView, headerText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
