/*
 * Binds the settings screen's layout to typed fields: inflate creates the layout and hands it to
 * bind, which looks up the toolbar, the primary button and the error text under the root and
 * builds the binding, or throws when any is absent. The root must be a LinearLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the settingsActivity layout: the toolbar, the VPN settings button and the error text.
 */
public final class SettingsActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CobrandedToolbar toolbar;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView errorView;

    private SettingsActivityBinding(@NonNull LinearLayout rootView,
            @NonNull CobrandedToolbar toolbar,
            @NonNull Button primaryButton,
            @NonNull TextView errorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.primaryButton = primaryButton;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached so the inflater returns the layout's own root, not the
        // parent; a given parent still supplies its layout params, and the root is added to it
        // afterwards when asked.
        View root = inflater.inflate(LayoutIds.settingsActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // The labelled block lets each failed lookup break out to the single throw below with id
        // still holding the view it was looking for; success returns from inside the block.
        missingId:
        {
            id = ViewIds.toolbar;
            CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.error_view;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout.
            return new SettingsActivityBinding((LinearLayout) rootView, toolbar, primaryButton, errorView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
