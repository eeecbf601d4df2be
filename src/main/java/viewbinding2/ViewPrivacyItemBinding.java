/*
 * Binds one expandable privacy row: inflate creates the viewPrivacyItem layout and hands it to
 * bind, which looks up four children, the icon, the title, the expand chevron and the details
 * list, returning a binding over them or throwing for the first that is absent. The root must be a
 * LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the viewPrivacyItem layout: a collected data category with its expandable details.
 */
public final class ViewPrivacyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPrivacyIcon;

    @NonNull
    public final TextView tvPrivacyItemTitle;

    @NonNull
    public final ImageView ivExpandChevron;

    /**
     * A nested RecyclerView holds the row's details; this binding sets neither its adapter nor its
     * layout manager.
     */
    @NonNull
    public final RecyclerView rvPrivacyItemDetails;

    private ViewPrivacyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrivacyIcon, @NonNull TextView tvPrivacyItemTitle, @NonNull ImageView ivExpandChevron, @NonNull RecyclerView rvPrivacyItemDetails) {
        this.rootView = rootView;
        this.ivPrivacyIcon = ivPrivacyIcon;
        this.tvPrivacyItemTitle = tvPrivacyItemTitle;
        this.ivExpandChevron = ivExpandChevron;
        this.rvPrivacyItemDetails = rvPrivacyItemDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives this row's root; a null parent with attachToParent
        // false gives a root without container layout params.
        View root = inflater.inflate(LayoutIds.viewPrivacyItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPrivacyItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Lookups go icon, title, chevron, details; the first null breaks out with id still naming
        // it, so only that view is reported even if several are missing.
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

            id = ViewIds.ivExpandChevron;
            ImageView ivExpandChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandChevron == null) {
                break missingId;
            }

            id = ViewIds.rvPrivacyItemDetails;
            RecyclerView rvPrivacyItemDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivacyItemDetails == null) {
                break missingId;
            }

            // Only reached when all four views were found; the root is cast to LinearLayout.
            return new ViewPrivacyItemBinding((LinearLayout) rootView, ivPrivacyIcon, tvPrivacyItemTitle, ivExpandChevron, rvPrivacyItemDetails);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
