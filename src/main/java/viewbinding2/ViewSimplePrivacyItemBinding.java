/*
 * Binds a privacy note row without details: inflate creates the viewSimplePrivacyItem layout and
 * bind finds its icon and title under the root, returning a binding over them or throwing for the
 * first that is absent.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the viewSimplePrivacyItem layout: a privacy note with its icon.
 */
public final class ViewSimplePrivacyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPrivacyIcon;

    @NonNull
    public final TextView tvPrivacyItemTitle;

    private ViewSimplePrivacyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrivacyIcon, @NonNull TextView tvPrivacyItemTitle) {
        this.rootView = rootView;
        this.ivPrivacyIcon = ivPrivacyIcon;
        this.tvPrivacyItemTitle = tvPrivacyItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSimplePrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the row's own root comes back for bind; the parent,
        // if any, supplies layout params and receives the row through addView only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.viewSimplePrivacyItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSimplePrivacyItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Icon is looked up before title; a null result leaves the block by break, and the throw
        // names the resource for the id that failed.
        missingId:
        {
            id = ViewIds.ivPrivacyIcon;
            ImageView ivPrivacyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyIcon == null) {
                break missingId;
            }

            id = ViewIds.tvPrivacyItemTitle;
            TextView tvPrivacyItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyItemTitle == null) {
                break missingId;
            }

            // Both views found: the root is cast to LinearLayout, matching getRoot's return type.
            return new ViewSimplePrivacyItemBinding((LinearLayout) rootView, ivPrivacyIcon, tvPrivacyItemTitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
