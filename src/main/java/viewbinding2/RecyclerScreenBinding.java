/*
 * Binds the recyclerScreen layout. inflate and inflateAndAttach inflate it and hand the root to
 * bind, which finds its children by id and wraps them with the RelativeLayout root.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the recyclerScreen layout; getRoot() returns the RelativeLayout root, and
 * bind() requires all four children.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CobrandedTextView messageText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeLoadingLayout swipeLayout;

    @NonNull
    public final CobrandedToolbar toolbar;

    /**
     * Private, so instances come only from bind, with every view already checked non-null.
     */
    private RecyclerScreenBinding(@NonNull RelativeLayout rootView,
                                  @NonNull CobrandedTextView messageText, @NonNull RecyclerView recyclerView,
                                  @NonNull SwipeLoadingLayout swipeLayout, @NonNull CobrandedToolbar toolbar) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root, not the parent, for
        // bind. The parent still supplies layout params, and the branch below does the attaching.
        View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        missingId:
        {
            // Lookups run in this order. With both recyclerView and toolbar missing, the first
            // null at recyclerView ends the block and only that id is reported.
            id = ViewIds.messageText;
            CobrandedTextView messageText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.swipeLayout;
            // A view of another class at swipeLayout throws ClassCastException from this cast
            // instead of the missing-view exception.
            SwipeLoadingLayout swipeLayout = (SwipeLoadingLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            CobrandedToolbar toolbar = (CobrandedToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all four lookups succeed, so missing
            // children are reported before a wrong root class is.
            return new RecyclerScreenBinding((RelativeLayout) rootView, messageText, recyclerView,
                    swipeLayout, toolbar);
        }
        // id holds the failed lookup's id at the break, and getResourceName turns it into the
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
