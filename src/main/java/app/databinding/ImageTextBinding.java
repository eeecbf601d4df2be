/*
 * Binds the three required children of the image_text layout (an image and two text views) to
 * typed fields, so callers skip repeated view lookups. A binding comes from inflate, which
 * inflates the layout and hands the root to bind, or from bind on a root that is already inflated.
 * Both paths end in the private constructor, so every field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnovel.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

  public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CobrandedImageView imageView;

    @NonNull
    public final CobrandedTextView titleText;

    @NonNull
    public final CobrandedTextView subtitleText;

    private ImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CobrandedImageView imageView, @NonNull CobrandedTextView titleText,
      @NonNull CobrandedTextView subtitleText) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching so that addView below does the attaching; with attachToParent
      // true and a null parent, addView throws a NullPointerException.
      View root = inflater.inflate(R.layout.image_text, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
      // Holds the ID most recently looked up, so a break out of the labeled block names the first
      // missing view, checked in the order image, title_text, subtitle_text.
      int id;
      missingId: {
        id = R.id.image;
        CobrandedImageView imageView = (CobrandedImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.title_text;
        CobrandedTextView titleText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.subtitle_text;
        CobrandedTextView subtitleText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        // The root itself must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException even though all three children were found.
        return new ImageTextBinding((ConstraintLayout) rootView, imageView, titleText, subtitleText
        );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
