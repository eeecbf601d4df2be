/*
 * Binds a notification's detail screen: the inflate() overloads build the notification_detail
 * layout and pass its root to bind(), which looks up the toolbar, progress bar, swipe refresh
 * container and recycler view in that order. Only when all four exist is the binding built, so
 * every field is non-null for the binding's lifetime, and callers reach the list and its refresh
 * control through it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnovel.android.R;

/**
 * Holds the views of a notification's detail (layout notification_detail).
 */
public final class NotificationDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CobrandedToolbar toolbar;

    @NonNull
    public final AnimatedProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private NotificationDetailBinding(@NonNull LinearLayout rootView,
            @NonNull CobrandedToolbar toolbar,
            @NonNull AnimatedProgressBar progressBar,
            @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.swipeContainer = swipeContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the screen detached, with no parent to give its root LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_detail, parent, false);
        if (attachToParent) {
            // Adding after inflating keeps bind() working on the layout's own root; a true flag
            // with a null parent throws on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // findChildViewById searches the root's descendants, not the root itself, and the typed
        // locals cast what it finds, so a view with the right id but another class throws
        // ClassCastException.
        missingId:
        {
            id = R.id.toolbar;
            CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            AnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Example: with toolbar and progress bar present but no swipe container, id is
            // R.id.swipeContainer when the break runs, so the recycler view is never searched and
            // the message names swipeContainer.
            id = R.id.swipeContainer;
            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new NotificationDetailBinding((LinearLayout) rootView, toolbar, progressBar, swipeContainer, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
