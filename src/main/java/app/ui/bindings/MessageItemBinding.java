/*
 * Binds the single text view of the message item layout, which inflate adds directly into a
 * caller-supplied parent. Because the parent itself is then passed to bind, the binding's root is
 * that parent, not a view this class created.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class MessageItemBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageText;

  private MessageItemBinding(@NonNull View rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate both attaches to and binds the parent, so a null parent is stopped here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; its return value is not used
    // because bind works from parent.
    inflater.inflate(LayoutIds.messageItem, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the error path can only ever name ViewIds.itemText.
    missingId: {
      id = ViewIds.itemText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new MessageItemBinding(rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
