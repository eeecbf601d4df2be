/*
 * Binds the relative_layout resource, whose only exposed view is the root RelativeLayout itself.
 * The inflate overloads load the layout and pass the result to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class RelativeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  private RelativeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets a non-null parent
    // supply layout parameters. A null parent with attachToParent set to true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.relative_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeLayoutBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a named exception, because the NonNull
    // annotation itself adds no runtime check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content field and the root refer to the same RelativeLayout, so no child lookup happens
    // here and no missing-view error can arise. A root of another type fails at this cast.
    RelativeLayout view = (RelativeLayout) rootView;
    return new RelativeLayoutBinding((RelativeLayout) rootView, view);
  }
}
