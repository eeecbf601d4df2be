/*
 * Binds the message dialog, whose layout and view ids come from LayoutIds and ViewIds: inflate()
 * builds the layout, and bind() requires both the message and detail texts before constructing the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config3.LayoutIds;
import app.config3.ViewIds;

public final class MessageDialogBinding implements ViewBinding {
   private final LinearLayout root;
   public final TextView messageText;
   public final TextView detailText;

   private MessageDialogBinding(LinearLayout rootView, TextView messageText, TextView detailText) {
      this.root = rootView;
      this.messageText = messageText;
      this.detailText = detailText;
   }

   public static MessageDialogBinding bind(View rootView) {
      int id = ViewIds.messageTextId;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText != null) {
         // id is overwritten only after the message text is found, so the error below names
         // whichever lookup failed: a missing detail text reports ViewIds.detailTextId.
         id = ViewIds.detailTextId;
         TextView detailText = ViewBindings.findChildViewById(rootView, id);
         if (detailText != null) {
            // Throws ClassCastException if the dialog root is not a LinearLayout.
            return new MessageDialogBinding((LinearLayout) rootView, messageText, detailText);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static MessageDialogBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent lends LayoutParams without attaching; attachToParent true adds the view itself
      // and needs a non-null parent.
      View root = inflater.inflate(LayoutIds.messageDialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
