/*
 * Binds the six child views of an inflated notification_item row, found by id, to final fields so
 * callers reach them without searching the tree. inflate creates the row and hands it to bind.
 * bind fails with NullPointerException naming the first required id it can't find, and it treats
 * the root itself as a LinearLayout.
 */
package notificationviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.android.R;

/**
 * Holds the views of a threat timeline row (layout notification_item): its colour bar, icon, title, text, age
 * and remediation button.
 */
public final class NotificationItemBinding implements ViewBinding {
    /**
     * The inflated layout's root, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CobrandedImageView threadBar;

    @NonNull
    public final CobrandedImageView iconView;

    @NonNull
    public final CobrandedTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final Button remediationButton;

    /**
     * Private: instances come only from bind, after every required view was found.
     */
    private NotificationItemBinding(@NonNull LinearLayout rootView,
            @NonNull CobrandedImageView threadBar,
            @NonNull CobrandedImageView iconView,
            @NonNull CobrandedTextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView timeText,
            @NonNull Button remediationButton) {
        this.rootView = rootView;
        this.threadBar = threadBar;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.remediationButton = remediationButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params; attaching
        // is a separate step below.
        View root = inflater.inflate(R.layout.notification_item, parent, false);
        if (attachToParent) {
            // parent must be non-null here; with a null parent and attachToParent true, this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // Each lookup sets id before searching, so after any break, id still names the view that
        // was missing; a full pass returns from inside the block and never reaches the throw.
        missingId:
        {
            // Lookups run in field order and stop at the first gap: with iconView and timeText
            // both missing, only iconView is reported.
            id = R.id.threadBar;
            CobrandedImageView threadBar = ViewBindings.findChildViewById(rootView, id);
            if (threadBar == null) {
                break missingId;
            }

            id = R.id.iconView;
            CobrandedImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.titleText;
            CobrandedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.remediationButton;
            Button remediationButton = ViewBindings.findChildViewById(rootView, id);
            if (remediationButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even when
            // all children are present.
            return new NotificationItemBinding((LinearLayout) rootView, threadBar, iconView, titleText, subtitleText, timeText, remediationButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
