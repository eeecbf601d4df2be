/*
 * Binds the licence list's header layout: inflate creates it and passes it to bind, which finds
 * the title and subtitle text views under the root and returns a binding holding them, or throws
 * naming the first one that is absent.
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
 * Holds the views of the licenseHeader layout: the list's title and subtitle.
 */
public final class LicenseHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private LicenseHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LicenseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the header is inflated on its own and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LicenseHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the header's own root; the parent,
        // when given, only lends its layout params until the root is added to it below.
        View root = inflater.inflate(LayoutIds.licenseHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LicenseHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // On a missing view the block is left by break, with id naming that view for the message;
        // title is looked up before subtitle.
        missingId:
        {
            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new LicenseHeaderBinding((LinearLayout) rootView, title, subtitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
