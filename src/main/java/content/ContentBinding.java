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

   private ContentBinding(LinearLayout rootView, TextView progressText) {
      this.root = rootView;
      this.progressText = progressText;
   }

   public static ContentBinding bind(View rootView) {
      int id = ViewIds.progressMessageTextId;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText != null) {
         return new ContentBinding((LinearLayout) rootView, progressText);
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
