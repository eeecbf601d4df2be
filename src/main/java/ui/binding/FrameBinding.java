/*
 * Binds a FrameLayout root whose single content child is bound through ContentBinding. A missing
 * content view raises NullPointerException with the resource name. The inflate methods inflate
 * LayoutIds.frame, optionally attach it to a parent, and then bind it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import content.ContentBinding;
import app.config3.LayoutIds;
import app.config3.ViewIds;

public final class FrameBinding implements ViewBinding {
   private final FrameLayout root;
   public final ContentBinding contentBinding;

   private FrameBinding(FrameLayout rootView, ContentBinding contentBinding) {
      this.root = rootView;
      this.contentBinding = contentBinding;
   }

   /**
    * The root is cast to FrameLayout after the lookup, so a root of another type fails with
    * ClassCastException.
    */
   public static FrameBinding bind(View rootView) {
      int id = ViewIds.contentId;
      View childView = ViewBindings.findChildViewById(rootView, id);
      if (childView != null) {
         ContentBinding content = ContentBinding.bind(childView);
         return new FrameBinding((FrameLayout)rootView, content);
      } else {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static FrameBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must not be null. addView attaches the inflated root
    * itself, which is then bound.
    */
   public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = LayoutIds.frame;
      View root = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return this.root;
   }
}
