/*
 * Binds one licence row: inflate creates the licenseItem layout and bind finds its name and
 * licence text views, returning a binding that holds them with the root, or throwing if either is
 * absent.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the licenseItem layout: a library's name and its licence.
 */
public final class LicenseItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView license;

    private LicenseItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView name,
            @NonNull TextView license) {
        this.rootView = rootView;
        this.name = name;
        this.license = license;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a row made without a parent and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LicenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself for bind; attaching is done
        // by hand with addView when attachToParent is set.
        View root = inflater.inflate(LayoutIds.licenseItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LicenseItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Lookups run name first, then license; the first null breaks here, skipping the return,
        // and the throw reports the id still held.
        missingId:
        {
            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ViewIds.license;
            TextView license = ViewBindings.findChildViewById(rootView, id);
            if (license == null) {
                break missingId;
            }

            // Casts the root, so the licenseItem layout's root has to be a LinearLayout.
            return new LicenseItemBinding((LinearLayout) rootView, name, license);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
