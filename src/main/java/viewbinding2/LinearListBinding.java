/*
 * Binds the linearList layout. inflate and inflateAndAttach inflate it and hand the root to bind,
 * which finds the two children by id and wraps them with the LinearLayout root.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the linearList layout; getRoot() returns the LinearLayout root, and bind() requires
 * both children.
 */
public final class LinearListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CobrandedToolbar toolbar;

    private LinearListBinding(@NonNull LinearLayout rootView,
                              @NonNull RecyclerView recyclerView, @NonNull CobrandedToolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LinearListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root rather than the parent.
        // The parent only supplies layout params, and attaching is done by the branch below.
        View root = inflater.inflate(LayoutIds.linearList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearListBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        missingId:
        {
            id = ViewIds.recyclerView;
            // The explicit cast throws ClassCastException if another view class sits at this id;
            // only a null result leads to the missing-view exception.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            CobrandedToolbar toolbar = (CobrandedToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a root of the wrong
            // class is noticed.
            return new LinearListBinding((LinearLayout) rootView, recyclerView, toolbar);
        }
        // With the toolbar missing, id is ViewIds.toolbar at the break, so the message names the
        // toolbar's resource and the RecyclerView already found is discarded.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
