/*
 * Binds a form inside a ScrollView: a submit button, a logo, three TextInputEditText fields with
 * their three TextInputLayout wrappers, and a title. bind looks up the nine children by ID in a
 * fixed order. It builds the binding only when every one is found, and otherwise throws
 * NullPointerException naming the first missing ID. The inflate methods inflate
 * LayoutIds.scrollForm, optionally attach it to a parent, and pass it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config3.LayoutIds;
import app.config3.ViewIds;

/**
 * Fields are final references captured once by bind. The edit fields and their layouts are held
 * separately, so callers can set text on one and errors or hints on the other.
 */
public final class ScrollFormBinding implements ViewBinding {
   private final ScrollView root;
   public final Button submitButton;
   public final AppCompatImageView logoImage;
   public final TextInputEditText emailInput;
   public final TextInputEditText passwordInput;
   public final TextInputEditText nameInput;
   public final TextInputLayout emailLayout;
   public final TextInputLayout passwordLayout;
   public final TextInputLayout nameLayout;
   public final TextView titleText;

   private ScrollFormBinding(
      ScrollView root,
      Button submitButton,
      AppCompatImageView logoImage,
      TextInputEditText emailInput,
      TextInputEditText passwordInput,
      TextInputEditText nameInput,
      TextInputLayout emailLayout,
      TextInputLayout passwordLayout,
      TextInputLayout nameLayout,
      TextView titleText
   ) {
      this.root = root;
      this.submitButton = submitButton;
      this.logoImage = logoImage;
      this.emailInput = emailInput;
      this.passwordInput = passwordInput;
      this.nameInput = nameInput;
      this.emailLayout = emailLayout;
      this.passwordLayout = passwordLayout;
      this.nameLayout = nameLayout;
      this.titleText = titleText;
   }

   /**
    * All nine lookups must succeed before the root is cast to ScrollView, so a root of another
    * type fails with ClassCastException only when every child was found.
    */
   public static ScrollFormBinding bind(View rootView) {
      // id is overwritten before each lookup so the error path can name the failing one. For
      // example, if the email and password inputs exist but nameInputId does not, the message
      // names nameInputId and the layouts and title are never searched.
      int id = ViewIds.submitButtonId;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton != null) {
         id = ViewIds.logoImageId;
         AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
         if (logoImage != null) {
            id = ViewIds.emailInputId;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput != null) {
               id = ViewIds.passwordInputId;
               TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
               if (passwordInput != null) {
                  id = ViewIds.nameInputId;
                  TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                  if (nameInput != null) {
                     id = ViewIds.emailLayoutId;
                     TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                     if (emailLayout != null) {
                        id = ViewIds.passwordLayoutId;
                        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                        if (passwordLayout != null) {
                           id = ViewIds.nameLayoutId;
                           TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                           if (nameLayout != null) {
                              id = ViewIds.titleTextId;
                              TextView titleText = ViewBindings.findChildViewById(rootView, id);
                              if (titleText != null) {
                                 // The cast assumes the layout root is a ScrollView.
                                 return new ScrollFormBinding(
                                    (ScrollView)rootView,
                                    submitButton,
                                    logoImage,
                                    emailInput,
                                    passwordInput,
                                    nameInput,
                                    emailLayout,
                                    passwordLayout,
                                    nameLayout,
                                    titleText
                                 );
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName throws Resources.NotFoundException if the ID lacks a resource name, which
      // replaces the NullPointerException below.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent and no attachment, so the root gets no container layout params.
    */
   public static ScrollFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must not be null, or addView throws NullPointerException.
    */
   public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = LayoutIds.scrollForm;
      // Inflating with false still uses the parent for layout params. Attaching through addView
      // keeps the ScrollView as the view given to bind.
      View root = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ScrollView getRoot() {
      return this.root;
   }
}
