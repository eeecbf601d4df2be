/*
 * Binds a FrameLayout root that holds a button panel and a content view. Each child is found by ID
 * and handed to its own binding, ButtonPanelBinding and ContentBinding, so nested views are
 * checked by those bindings. The inflate methods inflate LayoutIds.container, optionally attach it
 * to a parent, and bind it.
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

public final class ContainerLayoutBinding implements ViewBinding {
   private final FrameLayout root;
   public final ButtonPanelBinding buttons;
   public final ContentBinding contentBinding;

   private ContainerLayoutBinding(FrameLayout rootView, ButtonPanelBinding buttons, ContentBinding contentBinding) {
      this.root = rootView;
      this.buttons = buttons;
      this.contentBinding = contentBinding;
   }

   public static ContainerLayoutBinding bind(View rootView) {
      int id = ViewIds.buttonPanelId;
      View childView = ViewBindings.findChildViewById(rootView, id);
      if (childView != null) {
         // If the panel exists but lacks one of its own views, ButtonPanelBinding.bind throws
         // here, before the content view is looked up.
         ButtonPanelBinding buttonPanel = ButtonPanelBinding.bind(childView);
         id = ViewIds.contentId;
         childView = ViewBindings.findChildViewById(rootView, id);
         if (childView != null) {
            ContentBinding content = ContentBinding.bind(childView);
            return new ContainerLayoutBinding((FrameLayout)rootView, buttonPanel, content);
         }
      }

      // This is reached only when a top-level child is missing. id then holds either the button
      // panel ID or the content ID.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ContainerLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A non-null parent is required when attachToParent is true. The view is inflated unattached
    * and then added, so bind receives the FrameLayout rather than the parent.
    */
   public static ContainerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = LayoutIds.container;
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
