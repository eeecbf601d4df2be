/*
 * Binds the camera screen layout, with an action button, an overlay, an icon, a PreviewView, a
 * CobrandedToolbar and a caption, under a ConstraintLayout root. bind finds each child by ID in
 * order and fails with NullPointerException naming the first missing one. The inflate methods
 * inflate LayoutIds.camera, optionally add it to a parent, and then run bind on it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import app.config3.LayoutIds;
import app.config3.ViewIds;

public final class CameraBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final Button actionButton;
   public final ConstraintLayout overlayLayout;
   /**
    * This is the same object as root, because bind passes the cast root view for both parameters.
    */
   public final ConstraintLayout rootLayout;
   public final ImageView iconImage;
   public final PreviewView cameraPreview;
   public final CobrandedToolbar toolbar;
   public final TextView captionText;

   private CameraBinding(
      ConstraintLayout rootView,
      Button actionButton,
      ConstraintLayout overlayLayout,
      ConstraintLayout rootLayout,
      ImageView iconImage,
      PreviewView cameraPreview,
      CobrandedToolbar toolbar,
      TextView captionText
   ) {
      this.root = rootView;
      this.actionButton = actionButton;
      this.overlayLayout = overlayLayout;
      this.rootLayout = rootLayout;
      this.iconImage = iconImage;
      this.cameraPreview = cameraPreview;
      this.toolbar = toolbar;
      this.captionText = captionText;
   }

   public static CameraBinding bind(View rootView) {
      int id = ViewIds.actionButtonId;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
         id = ViewIds.overlayLayoutId;
         ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
         if (overlayLayout != null) {
            // This is a cast, not a lookup, so id keeps the overlay ID. It also means a root that
            // is not a ConstraintLayout fails with ClassCastException before the remaining views
            // are searched.
            ConstraintLayout rootLayout = (ConstraintLayout)rootView;
            id = ViewIds.iconImageId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
               id = ViewIds.cameraPreviewId;
               PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
               if (cameraPreview != null) {
                  id = ViewIds.toolbarId;
                  CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                  if (toolbar != null) {
                     id = ViewIds.captionTextId;
                     TextView captionText = ViewBindings.findChildViewById(rootView, id);
                     if (captionText != null) {
                        // rootLayout appears twice because it fills both the root and the
                        // rootLayout fields.
                        return new CameraBinding(
                           rootLayout,
                           actionButton,
                           overlayLayout,
                           rootLayout,
                           iconImage,
                           cameraPreview,
                           toolbar,
                           captionText
                        );
                     }
                  }
               }
            }
         }
      }

      // id names the last lookup attempted, which is the first view that was missing.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is not
    * attached.
    */
   public static CameraBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must not be null, or addView throws NullPointerException.
    */
   public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = LayoutIds.camera;
      // Passing false still lets the parent build layout params. Attaching separately with addView
      // keeps the inflated view itself as the root returned to bind, rather than the parent.
      View root = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // This throws if the inflated layout lacks any required child.
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
