/*
 * Binds the imageList layout. inflate and inflateAndAttach build the view tree and pass its root
 * to bind, which looks each child up by id below that root and creates the binding through the
 * private constructor.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnovel.uicommons.dalravan.view.CobrandedImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the imageList layout; getRoot() returns the ConstraintLayout root, and bind()
 * requires all five children.
 */
public final class ImageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CobrandedImageButton button;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final ListView listView;

    private ImageListBinding(@NonNull ConstraintLayout rootView,
                             @NonNull CobrandedImageButton button, @NonNull AppCompatImageView icon1,
                             @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
                             @NonNull ListView listView) {
        this.rootView = rootView;
        this.button = button;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ImageListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent, which bind needs. The parent still supplies layout params, and attaching is left
        // to the branch below. inflate() passes null, so the root gets no parent params.
        View root = inflater.inflate(LayoutIds.imageList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageListBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        missingId:
        {
            id = ViewIds.imageButton;
            // The button field is filled from the id imageButton. A view of another class at that
            // id throws ClassCastException instead of the missing-view exception.
            CobrandedImageButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.icon1;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ViewIds.icon2;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.icon3;
            AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = ViewIds.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all lookups succeed, so missing children
            // are reported before a root of the wrong class is noticed.
            return new ImageListBinding((ConstraintLayout) rootView, button, icon1, icon2, icon3,
                    listView);
        }
        // If icon2 is missing, id still holds ViewIds.icon2 when the block is left.
        // getResourceName turns it into the full package:type/entry name for the message, and the
        // button and icon1 already found are discarded.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
