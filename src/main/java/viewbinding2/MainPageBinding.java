/*
 * Binds the mainPage layout, whose SwipeRefreshLayout root holds eight children found by id.
 * inflate and inflateAndAttach both inflate the layout and pass the root to bind. bind checks the
 * children in a fixed order and then passes them, with the root, into the private constructor. A
 * failed lookup ends in an exception instead of a partly filled binding.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rd.PageIndicatorView;
import com.galnovel.main.main.card.StatusCardPager;
import com.galnovel.main.main.view.MainSummaryPullUpView;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the mainPage layout; the root returned by getRoot() is a SwipeRefreshLayout
 * and also fills swipeRefresh.
 */
public final class MainPageBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Each public field is final and set once in the constructor from a view that bind found
     * non-null.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RealtimeBlurView blurView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MainSummaryPullUpView pullUpView;

    @NonNull
    public final AnimatedProgressBar progressBar;

    @NonNull
    public final PageIndicatorView pageIndicator;

    @NonNull
    public final StatusCardPager cardPager;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final CobrandedToolbar toolbar;

    /**
     * Receives the root twice, as rootView and as swipeRefresh; bind passes the same object for
     * both.
     */
    private MainPageBinding(@NonNull SwipeRefreshLayout rootView,
                            @NonNull CoordinatorLayout coordinatorLayout, @NonNull RealtimeBlurView blurView,
                            @NonNull ImageView imageView, @NonNull MainSummaryPullUpView pullUpView,
                            @NonNull AnimatedProgressBar progressBar, @NonNull PageIndicatorView pageIndicator,
                            @NonNull StatusCardPager cardPager, @NonNull SwipeRefreshLayout swipeRefresh,
                            @NonNull CobrandedToolbar toolbar) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.blurView = blurView;
        this.imageView = imageView;
        this.pullUpView = pullUpView;
        this.progressBar = progressBar;
        this.pageIndicator = pageIndicator;
        this.cardPager = cardPager;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static MainPageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root, not the parent, for
        // bind. The parent only provides layout params, and the branch below does the attaching.
        View root = inflater.inflate(LayoutIds.mainPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPageBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        missingId:
        {
            // Lookups run in the order below and the first null ends them. With both blurView and
            // toolbar absent, the message names blurView only.
            id = ViewIds.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = ViewIds.blurView;
            RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.pullUpView;
            MainSummaryPullUpView pullUpView = ViewBindings.findChildViewById(rootView, id);
            if (pullUpView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            AnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.pageIndicator;
            PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = ViewIds.cardPager;
            StatusCardPager cardPager = ViewBindings.findChildViewById(rootView, id);
            if (cardPager == null) {
                break missingId;
            }

            // The root itself is the swipe refresh layout.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            // The root is cast to SwipeRefreshLayout just before this lookup. A root of another
            // class therefore throws ClassCastException here even if the toolbar is also missing,
            // while a missing earlier child still yields the missing-view exception first.
            id = ViewIds.toolbar;
            CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This second cast of the same root cannot fail once the cast above has passed.
            return new MainPageBinding((SwipeRefreshLayout) rootView, coordinatorLayout, blurView,
                    imageView, pullUpView, progressBar, pageIndicator, cardPager, swipeRefresh, toolbar);
        }
        // getResourceName turns the int id of the failed lookup into its package:type/entry name
        // for the message. Views found before the break are discarded.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
