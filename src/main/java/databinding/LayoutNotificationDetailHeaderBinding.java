/*
 * Binds a notification detail's header: either inflate() builds layout_notification_detail_header
 * without attaching it through the inflater and passes it to bind(), which finds the icon and the
 * headline among the root's descendants. Construction is private and reached only after both
 * lookups succeed, so the fields are never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.android.R;

/**
 * Holds the views of a notification detail's header: its icon and headline (layout layout_notification_detail_header).
 */
public final class LayoutNotificationDetailHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView headlineView;

    private LayoutNotificationDetailHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView headlineView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.headlineView = headlineView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotificationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the header detached; the caller adds it to a parent later if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotificationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_notification_detail_header, parent, false);
        if (attachToParent) {
            // Adding the view after inflating gives the same tree as attaching, but bind() always
            // receives the header root, never the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotificationDetailHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // The order fixes which id is reported: a layout missing both the image and the headline
        // is reported as missing R.id.imageView, since the first break stops the search.
        missingId:
        {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.headlineView;
            TextView headlineView = ViewBindings.findChildViewById(rootView, id);
            if (headlineView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root.
            return new LayoutNotificationDetailHeaderBinding((LinearLayout) rootView, imageView, headlineView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
