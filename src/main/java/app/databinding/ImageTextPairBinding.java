/*
 * Gives typed access to the image, plain text view and subtitle in the image_text_pair layout.
 * inflate creates the view tree and optionally attaches it, then always delegates to bind. bind
 * looks up the three children and either returns a fully populated binding or throws, so a partly
 * filled binding never exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnovel.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

  public final class ImageTextPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CobrandedImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final CobrandedTextView subtitleText;

    private ImageTextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull CobrandedImageView imageView, @NonNull TextView textView,
      @NonNull CobrandedTextView subtitleText) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.textView = textView;
      this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for layout parameters and attachment happens below, so a null
      // parent is allowed only when attachToParent is false.
      View root = inflater.inflate(R.layout.image_text_pair, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ImageTextPairBinding bind(@NonNull View rootView) {
      // Each lookup overwrites id before it runs, so when pair_text is absent the exception names
      // pair_text even though pair_image was found.
      int id;
      missingId: {
        id = R.id.pair_image;
        CobrandedImageView imageView = (CobrandedImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.pair_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
          break missingId;
        }

        id = R.id.pair_subtitle;
        CobrandedTextView subtitleText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        // Fails with ClassCastException if the root view is not a ConstraintLayout.
        return new ImageTextPairBinding((ConstraintLayout) rootView, imageView, textView, subtitleText
        );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
