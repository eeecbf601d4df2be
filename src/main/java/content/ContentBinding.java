package content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config3.ViewIds;

public final class ContentBinding implements ViewBinding {
   private final LinearLayout root;
   public final TextView messageText;

   private ContentBinding(LinearLayout rootView, TextView messageText) {
      this.root = rootView;
      this.messageText = messageText;
   }

   public static ContentBinding bind(View rootView) {
      int id = ViewIds.progressMessageTextId;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText != null) {
         return new ContentBinding((LinearLayout) rootView, messageText);
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
