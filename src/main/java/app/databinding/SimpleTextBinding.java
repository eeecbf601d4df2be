/*
 * Binds the single text_view child of the simple_text layout, whose root is a RelativeLayout.
 * inflate produces the view tree, attaches it only on request, and passes it to bind, which
 * returns the binding or throws naming the missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnovel.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

  public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    private SimpleTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textView) {
      this.rootView = rootView;
      this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException.
      View root = inflater.inflate(R.layout.simple_text, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // With only one required child, a failed lookup always reports text_view; a root that is
        // not a RelativeLayout fails the cast below instead.
        id = R.id.text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
          break missingId;
        }

        return new SimpleTextBinding((RelativeLayout) rootView, textView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
