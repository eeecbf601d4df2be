/*
 * Lists notifications and lets the user open, swipe, undo and refresh them, with a presenter
 * driving this view through its callbacks. A tap on a row of view type 0 asks the presenter to
 * open that item, and the presenter calls openDetail, which starts the next screen through a
 * result launcher. The result code that comes back is read as a row position and passed to the
 * presenter together with the adapter's current item there. A swipe reports the item to the
 * presenter, which may answer with showUndoOption. Rows are only marked there and are removed
 * later through onItemRemoved. The list reloads on every resume and on pull-to-refresh.
 */
package com.galnovel.main.timeline.screen.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovel.interfaces.appnotifications.NotificationDetail;
import com.galnovel.uicommons.activities.ActivityNavigation;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import java.util.List;

import org.joda.time.DateTime;

import clicks.RecyclerClickListener;

import commonres.CommonResources;

import listitems.ViewBinderRegistry;

import logging.Logger;

import com.galnovel.main.timeline.screen.presentation.NotificationNavigator;

import timelinebinding.NotificationTimelineBinding;

import timelinelist.NotificationItemBinder;
import timelinelist.NotificationTimelineAdapter;

import timelineres.TimelineStrings;

import transitions.ActivityTransition;
import transitions.ActivityTransitions;

public class NotificationTimelineActivity extends BaseNotificationActivity implements NotificationTimelineView, SwipeRefreshLayout.OnRefreshListener {

     NotificationTimelinePresenter presenter;
     messages.SnackbarHelper messenger;
     imageloading.IconLoader dependencies;

     NotificationNavigator navigator;


    /**
     * Registered in an instance initializer because androidx requires result launchers to be
     * registered before the activity is started.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> detailLauncher;

    private NotificationTimelineAdapter adapter;
    private NotificationTimelineBinding binding;

    private void onItemClicked(View view, int position) {
        onItemTapped(position);
    }

    /**
     * Clearing the click listener first means a second tap on the same snackbar action cannot send
     * a second deleteItem for the same item.
     */
    private void onDeleteClicked(listitems.NotificationItem item, int position, View view) {
        view.setOnClickListener(null);
        this.presenter.deleteItem(item, position);
    }

    /**
     * Static accessor the anonymous swipe callback uses to reach the adapter.
     */
    static NotificationTimelineAdapter getAdapter(NotificationTimelineActivity activity) {
        return activity.adapter;
    }

    {
        // The detail screen reports the item's list position as its result code.
        this.detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The result code is treated as the list position the opened screen was given.
            int position = result.getResultCode();
            // Example: with 5 items, a result of 4 passes and 5 fails; -1, sent back when the
            // opened screen had no position, fails the first test, and an emptied list drops any
            // result.
            if (position >= 0 && !this.adapter.isEmpty() && this.adapter.getItemCount() > position) {
                listitems.NotificationItem notification = this.adapter.getItem(position);
                if (notification != null) {
                    this.presenter.onDetailReturned(position, notification);
                }
            }
        });
    }

    static Intent newIntent(Context context) {
        return new Intent(context, NotificationTimelineActivity.class);
    }

    private ItemTouchHelper createSwipeHelper() {
        swipe.SwipeToDeleteCallback swipeHandler = new swipe.SwipeToDeleteCallback(activityContext,
                androidx.core.content.ContextCompat.e(this.getBaseContext(), CommonResources.swipeBackground)) {
            @Override
            public void B(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read from the holder at the moment of the swipe, and the item is
                // looked up from the adapter at that position.
                int position = viewHolder.k();
                listitems.NotificationItem notification = getAdapter(NotificationTimelineActivity.this).getItem(position);
                NotificationTimelineActivity.this.presenter.onSwiped(notification, position);
            }
        };

        return new ItemTouchHelper(swipeHandler);
    }

    private void onItemTapped(int position) {
        // Only rows of view type 0 open anything; taps on other row types are ignored.
        if (this.adapter.getViewType(position) == 0) {
            this.presenter.openItem(this.adapter.getItem(position), position);
        }
    }

    @Override
    public void showLoadError() {
        this.messenger.show(this.binding.swipeRefresh, this.getString(TimelineStrings.loadError));
    }

    @Override
    public void showDeleteError() {
        this.messenger.show(this.binding.swipeRefresh, this.getString(TimelineStrings.deleteError));
    }

    @Override
    public void showUndoOption(listitems.NotificationItem item, int position) {
        // Any current message is dismissed first so the undo prompt replaces it rather than
        // queuing behind it.
        this.messenger.dismiss();
        this.messenger.showAction(this.binding.swipeRefresh, this.getString(TimelineStrings.undoMessage),
                view -> onDeleteClicked(item, position, view), this.getString(TimelineStrings.undoAction), 0);
        // The row is only marked as pending removal here; the adapter drops it later when
        // onItemRemoved is called.
        this.adapter.markPendingRemoval(position);
    }

    @Override
    public void updateNotifications(List<listitems.NotificationItem> list, DateTime timestamp) {
        Logger.d("updateNotifications");
        this.adapter.setNotifications(list, timestamp);
    }
    @Override
    public void showError(String message) {
        this.messenger.show(this.binding.swipeRefresh, message);
    }

    @Override
    public void hideMessage() {
        this.messenger.dismiss();
    }

    @Override
    public void onRefresh() {
        this.presenter.loadNotifications();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        this.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemRemoved(int position) {
        this.adapter.removeAt(position);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected ActivityNavigation.NavigationMode getNavigationType() {
        return ActivityNavigation.NavigationMode.CLOSE;
    }

    @Override
    public void onItemRefreshed(listitems.NotificationItem item, int position) {
        adapter.updateItem(item, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = NotificationTimelineBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // The adapter is created here, and the result callback reads this.adapter, so results can
        // only be handled once onCreate has run.
        this.adapter = new NotificationTimelineAdapter(this, dependencies);

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewBinderRegistry vbr = new ViewBinderRegistry(this);
        vbr.register(NotificationItemBinder.class);
        recyclerView.h(vbr);
        recyclerView.k(new RecyclerClickListener(this, this::onItemClicked));

        ItemTouchHelper helper = createSwipeHelper();
        // The helper must be attached to the recycler view for swipes on its rows to reach the
        // callback.
        helper.attachToRecyclerView(recyclerView);

        this.binding.swipeRefresh.setOnRefreshListener(this);

        ActivityTransitions.apply(this, ActivityTransition.TOP_TO_BOTTOM);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; nothing reloads here, and the next onResume reloads the
        // list.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the list after returning from the detail screen or
        // from elsewhere.
        this.presenter.loadNotifications();
    }

    @Override
    protected AnimatedProgressBar getProgressBar() {
        return this.binding.progressBar;
    }

    @Override
    public void openDetail(NotificationDetail detail, int position, String id) {
        // Note the argument order: buildIntent takes detail, id, position, while this method
        // receives detail, position, id.
        Intent intent = this.navigator.buildIntent(detail, id, position);
        this.detailLauncher.launch(intent);
        ActivityTransition transition = ActivityTransition.LEFT_TO_RIGHT;
        // Replaces the default launch animation with the LEFT_TO_RIGHT transition's enter and exit
        // animations.
        overridePendingTransition(transition.getEnterAnim(), transition.getExitAnim());
    }
}
