/*
 * Holds typed references to a panel of four buttons, an icon image and three text views under a
 * ConstraintLayout root. bind looks up each child by ID in a fixed order and builds the binding
 * only when all eight are present. Otherwise it throws NullPointerException naming the first
 * missing ID. There is no inflate here, and ContainerLayoutBinding calls bind on its button panel
 * child.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config3.ViewIds;

/**
 * All fields are final and set once in bind, so a binding stays tied to the views it found.
 */
public final class ButtonPanelBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final Button fourthButton;
   public final AppCompatImageView iconImage;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView footerText;

   private ButtonPanelBinding(
      ConstraintLayout rootView,
      Button firstButton,
      Button secondButton,
      Button thirdButton,
      Button fourthButton,
      AppCompatImageView iconImage,
      TextView titleText,
      TextView subtitleText,
      TextView footerText
   ) {
      this.root = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }

   /**
    * The root is cast to ConstraintLayout only after all eight lookups succeed. A root of another
    * type therefore fails with ClassCastException instead of the missing-view error.
    */
   public static ButtonPanelBinding bind(View rootView) {
      // id is reassigned before each lookup, so on the error path it still holds the ID that
      // failed. For example, if the first three buttons are found but fourthButtonId is not, the
      // message names fourthButtonId's resource and later views are never searched.
      int id = ViewIds.firstButtonId;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton != null) {
         id = ViewIds.secondButtonId;
         Button secondButton = ViewBindings.findChildViewById(rootView, id);
         if (secondButton != null) {
            id = ViewIds.thirdButtonId;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton != null) {
               id = ViewIds.fourthButtonId;
               Button fourthButton = ViewBindings.findChildViewById(rootView, id);
               if (fourthButton != null) {
                  id = ViewIds.panelIconImageId;
                  AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                  if (iconImage != null) {
                     id = ViewIds.panelTitleTextId;
                     TextView titleText = ViewBindings.findChildViewById(rootView, id);
                     if (titleText != null) {
                        id = ViewIds.subtitleTextId;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                           id = ViewIds.footerTextId;
                           TextView footerText = ViewBindings.findChildViewById(rootView, id);
                           if (footerText != null) {
                              return new ButtonPanelBinding(
                                 (ConstraintLayout)rootView,
                                 firstButton,
                                 secondButton,
                                 thirdButton,
                                 fourthButton,
                                 iconImage,
                                 titleText,
                                 subtitleText,
                                 footerText
                              );
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName throws Resources.NotFoundException if the ID has no resource name, which
      // replaces the NullPointerException.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
