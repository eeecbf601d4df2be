/*
 * Binds a progress layout whose root is a LinearLayout: bind() requires the progress text and
 * throws a NullPointerException naming its id when it is absent. The message container and message
 * text are taken when present and left null otherwise. The ids come from ViewIds, so one binding
 * serves each layout that uses them.
 */
package content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config3.ViewIds;

public final class ContentBinding implements ViewBinding {
   private final LinearLayout root;
   public final TextView progressText;
   /** Only in layouts whose content also shows a message (the deauth screen's); else null. */
   public final View messageContainer;
   /**
    * Also optional: null when no child has ViewIds.messageTextId.
    */
   public final TextView messageText;

   private ContentBinding(LinearLayout rootView, TextView progressText, View messageContainer, TextView messageText) {
      this.root = rootView;
      this.progressText = progressText;
      this.messageContainer = messageContainer;
      this.messageText = messageText;
   }

   public static ContentBinding bind(View rootView) {
      int id = ViewIds.progressMessageTextId;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText != null) {
         // The cast throws ClassCastException if the root is not a LinearLayout.
         return new ContentBinding((LinearLayout) rootView, progressText,
               ViewBindings.findChildViewById(rootView, ViewIds.messageContainerId),
               ViewBindings.findChildViewById(rootView, ViewIds.messageTextId));
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
