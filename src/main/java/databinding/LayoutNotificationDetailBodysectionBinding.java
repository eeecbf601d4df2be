/*
 * Binds the body section of a notification detail: the inflate() overloads create
 * layout_notification_detail_bodysection and hand it to bind(), which checks that both text views
 * exist before the binding is built. Every binding therefore holds non-null title and content
 * views, and a missing one surfaces at once as a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.android.R;

/**
 * Holds the views of a notification detail's body section: its title and content (layout layout_notification_detail_bodysection).
 */
public final class LayoutNotificationDetailBodysectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView contentView;

    private LayoutNotificationDetailBodysectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull TextView contentView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotificationDetailBodysectionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root gets no LayoutParams from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotificationDetailBodysectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here; the view is added by hand below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_notification_detail_bodysection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotificationDetailBodysectionBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // A break jumps past the return to the throw, and id still holds the lookup that failed:
        // with the title found but no content view, the message names R.id.contentView.
        missingId:
        {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.contentView;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            return new LayoutNotificationDetailBodysectionBinding((LinearLayout) rootView, titleView, contentView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
